/*
 * Converts between JSON and a MainBean tree using the Jackson streaming parser and generator.
 * parse walks one JSON object token by token and hands each field name to parseField. parseField
 * sets scalar fields directly and passes each list element or nested object to the mapper for that
 * type, held in a static field. serialize writes the same keys back through the same nested
 * mappers. One parser is shared by all these calls, so each call must leave it on the last token
 * of the value it consumed.
 */
package com.melnono.score.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class MainBean$$JsonObjectMapper extends JsonMapper<MainBean> {
  /**
   * Element mappers are looked up once from the LoganSquare registry when this class is
   * initialized. Every parse and serialize call shares them.
   */
  private static final JsonMapper<MainBean.ClassListBean> COM_MELNONO_SCORE_BEAN_MAINBEAN_CLASSLISTBEAN__JSONOBJECTMAPPER = LoganSquare.mapperFor(MainBean.ClassListBean.class);

  private static final JsonMapper<MainBean.FiveStarListBean> COM_MELNONO_SCORE_BEAN_MAINBEAN_FIVESTARLISTBEAN__JSONOBJECTMAPPER = LoganSquare.mapperFor(MainBean.FiveStarListBean.class);

  private static final JsonMapper<MainBean.MaterialListBean> COM_MELNONO_SCORE_BEAN_MAINBEAN_MATERIALLISTBEAN__JSONOBJECTMAPPER = LoganSquare.mapperFor(MainBean.MaterialListBean.class);

  private static final JsonMapper<MainBean.QuestionSituationMapBean> COM_MELNONO_SCORE_BEAN_MAINBEAN_QUESTIONSITUATIONMAPBEAN__JSONOBJECTMAPPER = LoganSquare.mapperFor(MainBean.QuestionSituationMapBean.class);

  private static final JsonMapper<MainBean.NoEvaluationMapBean> COM_MELNONO_SCORE_BEAN_MAINBEAN_NOEVALUATIONMAPBEAN__JSONOBJECTMAPPER = LoganSquare.mapperFor(MainBean.NoEvaluationMapBean.class);

  @Override
  public MainBean parse(JsonParser jsonParser) throws IOException {
    MainBean instance = new MainBean();
    // A fresh parser has no current token yet, so it is advanced once. A parser already on a
    // value, as when called from a list loop, is left where it is.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as JSON null or an array, yields null. skipChildren
    // moves past a whole array or object so the caller resumes after it, and does nothing for a
    // scalar.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a field name, steps onto its value, lets parseField consume it, then skips
    // whatever parseField left unread. Unknown keys fall through parseField untouched, and their
    // objects or arrays are skipped whole.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MainBean instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("classList".equals(fieldName)) {
      // Only an array fills the list; any other value, including JSON null, a string or an object,
      // sets it to null. The element loop ends on END_ARRAY, so the later skipChildren has nothing
      // to skip.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<MainBean.ClassListBean> list = new ArrayList<MainBean.ClassListBean>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null element parses to null and is still added, so the list can hold null
          // entries. An empty array gives an empty list, not null.
          MainBean.ClassListBean item = COM_MELNONO_SCORE_BEAN_MAINBEAN_CLASSLISTBEAN__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.setClassList(list);
      } else {
        instance.setClassList(null);
      }
    } else if ("classNumber".equals(fieldName)) {
      // getValueAsString with a null default gives null for JSON null, objects and arrays. Numbers
      // and booleans become their text, e.g. 12 becomes "12".
      instance.setClassNumber(jsonParser.getValueAsString(null));
    } else if ("fiveStarList".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<MainBean.FiveStarListBean> list = new ArrayList<MainBean.FiveStarListBean>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          MainBean.FiveStarListBean item = COM_MELNONO_SCORE_BEAN_MAINBEAN_FIVESTARLISTBEAN__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.setFiveStarList(list);
      } else {
        instance.setFiveStarList(null);
      }
    } else if ("isCurrentFlg".equals(fieldName)) {
      // getValueAsInt coerces values: a numeric string such as "1" gives 1, while null or
      // non-numeric text gives 0.
      instance.setIsCurrentFlg(jsonParser.getValueAsInt());
    } else if ("mailCount".equals(fieldName)) {
      instance.setMailCount(jsonParser.getValueAsInt());
    } else if ("materialList".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<MainBean.MaterialListBean> list = new ArrayList<MainBean.MaterialListBean>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          MainBean.MaterialListBean item = COM_MELNONO_SCORE_BEAN_MAINBEAN_MATERIALLISTBEAN__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.setMaterialList(list);
      } else {
        instance.setMaterialList(null);
      }
    } else if ("moduleCode".equals(fieldName)) {
      instance.setModuleCode(jsonParser.getValueAsString(null));
    } else if ("noEvaluationList".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<MainBean.NoEvaluationMapBean> list = new ArrayList<MainBean.NoEvaluationMapBean>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          MainBean.NoEvaluationMapBean item = COM_MELNONO_SCORE_BEAN_MAINBEAN_NOEVALUATIONMAPBEAN__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.setNoEvaluationList(list);
      } else {
        instance.setNoEvaluationList(null);
      }
    } else if ("questionSituationMap".equals(fieldName)) {
      // Unlike the lists, this delegates even for non-object values. The nested parse returns null
      // for them, so JSON null clears the field.
      instance.setQuestionSituationMap(COM_MELNONO_SCORE_BEAN_MAINBEAN_QUESTIONSITUATIONMAPBEAN__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  @Override
  public void serialize(MainBean object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<MainBean.ClassListBean> lslist = object.getClassList();
    // A null list omits the key entirely, while an empty list writes "classList":[], and parse
    // keeps that difference on the way back in.
    if (lslist != null) {
      jsonGenerator.writeFieldName("classList");
      jsonGenerator.writeStartArray();
      for (MainBean.ClassListBean lslistItem : lslist) {
        // Null entries are left out, so a list parsed from [{...}, null] is written as a
        // one-element array.
        if (lslistItem != null) {
          COM_MELNONO_SCORE_BEAN_MAINBEAN_CLASSLISTBEAN__JSONOBJECTMAPPER.serialize(lslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getClassNumber() != null) {
      jsonGenerator.writeStringField("classNumber", object.getClassNumber());
    }
    List<MainBean.FiveStarListBean> lfslist = object.getFiveStarList();
    if (lfslist != null) {
      jsonGenerator.writeFieldName("fiveStarList");
      jsonGenerator.writeStartArray();
      for (MainBean.FiveStarListBean lfslistItem : lfslist) {
        if (lfslistItem != null) {
          COM_MELNONO_SCORE_BEAN_MAINBEAN_FIVESTARLISTBEAN__JSONOBJECTMAPPER.serialize(lfslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Primitive fields are always written, so an unset count goes out as 0 rather than being
    // omitted.
    jsonGenerator.writeNumberField("isCurrentFlg", object.getIsCurrentFlg());
    jsonGenerator.writeNumberField("mailCount", object.getMailCount());
    List<MainBean.MaterialListBean> lmlist = object.getMaterialList();
    if (lmlist != null) {
      jsonGenerator.writeFieldName("materialList");
      jsonGenerator.writeStartArray();
      for (MainBean.MaterialListBean lmlistItem : lmlist) {
        if (lmlistItem != null) {
          COM_MELNONO_SCORE_BEAN_MAINBEAN_MATERIALLISTBEAN__JSONOBJECTMAPPER.serialize(lmlistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getModuleCode() != null) {
      jsonGenerator.writeStringField("moduleCode", object.getModuleCode());
    }
    List<MainBean.NoEvaluationMapBean> lnelist = object.getNoEvaluationList();
    if (lnelist != null) {
      jsonGenerator.writeFieldName("noEvaluationList");
      jsonGenerator.writeStartArray();
      for (MainBean.NoEvaluationMapBean lnelistItem : lnelist) {
        if (lnelistItem != null) {
          COM_MELNONO_SCORE_BEAN_MAINBEAN_NOEVALUATIONMAPBEAN__JSONOBJECTMAPPER.serialize(lnelistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getQuestionSituationMap() != null) {
      jsonGenerator.writeFieldName("questionSituationMap");
      COM_MELNONO_SCORE_BEAN_MAINBEAN_QUESTIONSITUATIONMAPBEAN__JSONOBJECTMAPPER.serialize(object.getQuestionSituationMap(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
