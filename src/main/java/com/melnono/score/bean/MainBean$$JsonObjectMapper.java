package com.melnono.score.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Reads and writes MainBean for LoganSquare; nested types are delegated to their own mappers,
 * which are resolved once when the class is initialised.
 */
public final class MainBean$$JsonObjectMapper extends JsonMapper<MainBean> {
  private static final JsonMapper<MainBean.ClassListBean> COM_MELNONO_SCORE_BEAN_MAINBEAN_CLASSLISTBEAN__JSONOBJECTMAPPER = LoganSquare.mapperFor(MainBean.ClassListBean.class);

  private static final JsonMapper<MainBean.FiveStarListBean> COM_MELNONO_SCORE_BEAN_MAINBEAN_FIVESTARLISTBEAN__JSONOBJECTMAPPER = LoganSquare.mapperFor(MainBean.FiveStarListBean.class);

  private static final JsonMapper<MainBean.MaterialListBean> COM_MELNONO_SCORE_BEAN_MAINBEAN_MATERIALLISTBEAN__JSONOBJECTMAPPER = LoganSquare.mapperFor(MainBean.MaterialListBean.class);

  private static final JsonMapper<MainBean.QuestionSituationMapBean> COM_MELNONO_SCORE_BEAN_MAINBEAN_QUESTIONSITUATIONMAPBEAN__JSONOBJECTMAPPER = LoganSquare.mapperFor(MainBean.QuestionSituationMapBean.class);

  private static final JsonMapper<MainBean.NoEvaluationMapBean> COM_MELNONO_SCORE_BEAN_MAINBEAN_NOEVALUATIONMAPBEAN__JSONOBJECTMAPPER = LoganSquare.mapperFor(MainBean.NoEvaluationMapBean.class);

  @Override
  public MainBean parse(JsonParser jsonParser) throws IOException {
    MainBean instance = new MainBean();
    // No current token means the parser has not started yet, so it is advanced once to reach the
    // first token.
    if (jsonParser.n() == null) {
      jsonParser.g();
    }
    // Any value other than an object, such as JSON null, is skipped whole and the method returns
    // null rather than an empty bean.
    if (jsonParser.n() != JsonToken.START_OBJECT) {
      jsonParser.l();
      return null;
    }
    // Each pass reads one key, steps onto its value, hands it to parseField and then skips any
    // children left over, so unknown keys and unconsumed values do not break the loop.
    while (jsonParser.g() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.q();
      jsonParser.g();
      parseField(instance, fieldName, jsonParser);
      jsonParser.l();
    }
    return instance;
  }

  @Override
  public void parseField(MainBean instance, String fieldName, JsonParser jsonParser) throws IOException {
    // An array builds a fresh list and replaces any earlier value; a non-array value, including
    // JSON null, sets the list to null.
    if ("classList".equals(fieldName)) {
      if (jsonParser.n() == JsonToken.START_ARRAY) {
        List<MainBean.ClassListBean> list = new ArrayList<MainBean.ClassListBean>();
        while (jsonParser.g() != JsonToken.END_ARRAY) {
          // A non-object element becomes a null entry rather than being dropped, so the list can
          // contain nulls.
          MainBean.ClassListBean item = COM_MELNONO_SCORE_BEAN_MAINBEAN_CLASSLISTBEAN__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.setClassList(list);
      } else {
        instance.setClassList(null);
      }
    } else if ("classNumber".equals(fieldName)) {
      instance.setClassNumber(jsonParser.b((String) null));
    } else if ("fiveStarList".equals(fieldName)) {
      if (jsonParser.n() == JsonToken.START_ARRAY) {
        List<MainBean.FiveStarListBean> list = new ArrayList<MainBean.FiveStarListBean>();
        while (jsonParser.g() != JsonToken.END_ARRAY) {
          MainBean.FiveStarListBean item = COM_MELNONO_SCORE_BEAN_MAINBEAN_FIVESTARLISTBEAN__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.setFiveStarList(list);
      } else {
        instance.setFiveStarList(null);
      }
    } else if ("isCurrentFlg".equals(fieldName)) {
      // Read as an int; the key order in this chain does not matter because each branch matches
      // one exact name.
      instance.setIsCurrentFlg(jsonParser.Q());
    } else if ("mailCount".equals(fieldName)) {
      instance.setMailCount(jsonParser.Q());
    } else if ("materialList".equals(fieldName)) {
      if (jsonParser.n() == JsonToken.START_ARRAY) {
        List<MainBean.MaterialListBean> list = new ArrayList<MainBean.MaterialListBean>();
        while (jsonParser.g() != JsonToken.END_ARRAY) {
          MainBean.MaterialListBean item = COM_MELNONO_SCORE_BEAN_MAINBEAN_MATERIALLISTBEAN__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.setMaterialList(list);
      } else {
        instance.setMaterialList(null);
      }
    } else if ("moduleCode".equals(fieldName)) {
      instance.setModuleCode(jsonParser.b((String) null));
    } else if ("noEvaluationList".equals(fieldName)) {
      if (jsonParser.n() == JsonToken.START_ARRAY) {
        List<MainBean.NoEvaluationMapBean> list = new ArrayList<MainBean.NoEvaluationMapBean>();
        while (jsonParser.g() != JsonToken.END_ARRAY) {
          MainBean.NoEvaluationMapBean item = COM_MELNONO_SCORE_BEAN_MAINBEAN_NOEVALUATIONMAPBEAN__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.setNoEvaluationList(list);
      } else {
        instance.setNoEvaluationList(null);
      }
    } else if ("questionSituationMap".equals(fieldName)) {
      // The nested mapper returns null for a non-object value, which clears the field.
      instance.setQuestionSituationMap(COM_MELNONO_SCORE_BEAN_MAINBEAN_QUESTIONSITUATIONMAPBEAN__JSONOBJECTMAPPER.parse(jsonParser));
    }
  }

  @Override
  public void serialize(MainBean object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Set to false when a caller has already opened the enclosing object and only wants the fields
    // written.
    if (writeStartAndEnd) {
      jsonGenerator.p();
    }
    List<MainBean.ClassListBean> lslist = object.getClassList();
    // A null list writes no key at all, while an empty list writes an empty array.
    if (lslist != null) {
      jsonGenerator.a("classList");
      jsonGenerator.n();
      for (MainBean.ClassListBean lslistItem : lslist) {
        // Null elements are skipped, so a list parsed with null entries comes back shorter after a
        // round trip.
        if (lslistItem != null) {
          COM_MELNONO_SCORE_BEAN_MAINBEAN_CLASSLISTBEAN__JSONOBJECTMAPPER.serialize(lslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.o();
    }
    if (object.getClassNumber() != null) {
      jsonGenerator.a("classNumber", object.getClassNumber());
    }
    List<MainBean.FiveStarListBean> lfslist = object.getFiveStarList();
    if (lfslist != null) {
      jsonGenerator.a("fiveStarList");
      jsonGenerator.n();
      for (MainBean.FiveStarListBean lfslistItem : lfslist) {
        if (lfslistItem != null) {
          COM_MELNONO_SCORE_BEAN_MAINBEAN_FIVESTARLISTBEAN__JSONOBJECTMAPPER.serialize(lfslistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.o();
    }
    // Primitive fields are always written, even at their default of 0.
    jsonGenerator.a("isCurrentFlg", object.getIsCurrentFlg());
    jsonGenerator.a("mailCount", object.getMailCount());
    List<MainBean.MaterialListBean> lmlist = object.getMaterialList();
    if (lmlist != null) {
      jsonGenerator.a("materialList");
      jsonGenerator.n();
      for (MainBean.MaterialListBean lmlistItem : lmlist) {
        if (lmlistItem != null) {
          COM_MELNONO_SCORE_BEAN_MAINBEAN_MATERIALLISTBEAN__JSONOBJECTMAPPER.serialize(lmlistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.o();
    }
    if (object.getModuleCode() != null) {
      jsonGenerator.a("moduleCode", object.getModuleCode());
    }
    List<MainBean.NoEvaluationMapBean> lnelist = object.getNoEvaluationList();
    if (lnelist != null) {
      jsonGenerator.a("noEvaluationList");
      jsonGenerator.n();
      for (MainBean.NoEvaluationMapBean lnelistItem : lnelist) {
        if (lnelistItem != null) {
          COM_MELNONO_SCORE_BEAN_MAINBEAN_NOEVALUATIONMAPBEAN__JSONOBJECTMAPPER.serialize(lnelistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.o();
    }
    if (object.getQuestionSituationMap() != null) {
      jsonGenerator.a("questionSituationMap");
      COM_MELNONO_SCORE_BEAN_MAINBEAN_QUESTIONSITUATIONMAPBEAN__JSONOBJECTMAPPER.serialize(object.getQuestionSituationMap(), jsonGenerator, true);
    }
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
  }
}
