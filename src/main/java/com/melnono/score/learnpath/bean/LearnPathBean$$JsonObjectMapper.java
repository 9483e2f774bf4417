/*
 * Converts a LearnPathBean to and from JSON as a LoganSquare JsonMapper over Jackson's streaming
 * parser and generator. parse walks one JSON object key by key and hands each value to parseField,
 * which matches the key against fixed names and calls the matching setter. The classList, starImg
 * and typeList keys pass each array element to a nested mapper. serialize writes the same keys
 * back in the order parseField tests them, skipping null strings and lists but always writing the
 * ints. The nested mappers in the static fields are the only shared state.
 */
package com.melnono.score.learnpath.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public final class LearnPathBean$$JsonObjectMapper extends JsonMapper<LearnPathBean> {
  /**
   * Looked up once from LoganSquare when this class initialises, then reused for every array
   * element in both directions.
   */
  private static final JsonMapper<LearnPathBean.StarImgBean> COM_MELNONO_SCORE_LEARNPATH_BEAN_LEARNPATHBEAN_STARIMGBEAN__JSONOBJECTMAPPER = LoganSquare.mapperFor(LearnPathBean.StarImgBean.class);
  private static final JsonMapper<LearnPathBean.ClassListBean> COM_MELNONO_SCORE_LEARNPATH_BEAN_LEARNPATHBEAN_CLASSLISTBEAN__JSONOBJECTMAPPER = LoganSquare.mapperFor(LearnPathBean.ClassListBean.class);
  private static final JsonMapper<LearnPathBean.TypeListBean> COM_MELNONO_SCORE_LEARNPATH_BEAN_LEARNPATHBEAN_TYPELISTBEAN__JSONOBJECTMAPPER = LoganSquare.mapperFor(LearnPathBean.TypeListBean.class);

  /**
   * Returns null, not an empty bean, when the value at the parser's position is not a JSON object,
   * such as a JSON null or a number. An array in that position is skipped whole, so the caller's
   * parser stays aligned.
   */
  @Override
  public LearnPathBean parse(JsonParser jp) throws IOException {
    LearnPathBean instance = new LearnPathBean();
    // A fresh parser has no current token yet, so advance once. When called from an outer array
    // loop, the parser already sits on START_OBJECT. On empty input nextToken gives null, and null
    // is returned.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      instance = null;
    } else {
      while (jp.nextToken() != JsonToken.END_OBJECT) {
        String fieldName = jp.getCurrentName();
        jp.nextToken();
        parseField(instance, fieldName, jp);
        // parseField leaves an unknown object or array value on its opening token, and
        // skipChildren moves to its matching close so the next nextToken reaches the following
        // key. After a scalar, or a list parseField already consumed, it does nothing.
        jp.skipChildren();
      }
    }
    return instance;
  }

  /**
   * Unknown keys are ignored, and a repeated key overwrites the earlier value. getValueAsInt gives
   * 0 for null, non-numeric or nested values and parses numeric text, so "7" becomes 7.
   * getValueAsString(null) gives null for JSON null or a nested value and returns numbers as text,
   * so 12 becomes "12".
   */
  @Override
  public void parseField(LearnPathBean instance, String fieldName, JsonParser jp) throws IOException {
    if ("classList".equals(fieldName)) {
      // A value that is not an array, such as null or a lone object, sets the list to null. Each
      // element goes through the nested parse, and an element that is not an object is added as a
      // null entry, so [null, {...}] yields two entries.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<LearnPathBean.ClassListBean> newList = new ArrayList<LearnPathBean.ClassListBean>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          LearnPathBean.ClassListBean mapped = COM_MELNONO_SCORE_LEARNPATH_BEAN_LEARNPATHBEAN_CLASSLISTBEAN__JSONOBJECTMAPPER.parse(jp);
          newList.add(mapped);
        }
        instance.setClassList(newList);
      } else {
        instance.setClassList(null);
      }
    } else if ("classNumber".equals(fieldName)) {
      instance.setClassNumber(jp.getValueAsString(null));
    } else if ("classRank".equals(fieldName)) {
      instance.setClassRank(jp.getValueAsInt());
    } else if ("collectCount".equals(fieldName)) {
      instance.setCollectCount(jp.getValueAsInt());
    } else if ("correctRate".equals(fieldName)) {
      instance.setCorrectRate(jp.getValueAsInt());
    } else if ("currentClass".equals(fieldName)) {
      instance.setCurrentClass(jp.getValueAsString(null));
    } else if ("currentRank".equals(fieldName)) {
      instance.setCurrentRank(jp.getValueAsInt());
    } else if ("errorCount".equals(fieldName)) {
      instance.setErrorCount(jp.getValueAsInt());
    } else if ("examRank".equals(fieldName)) {
      instance.setExamRank(jp.getValueAsString(null));
    } else if ("isCurrentFlg".equals(fieldName)) {
      instance.setIsCurrentFlg(jp.getValueAsInt());
    } else if ("isExistDataFlg".equals(fieldName)) {
      instance.setIsExistDataFlg(jp.getValueAsInt());
    } else if ("moduleCode".equals(fieldName)) {
      instance.setModuleCode(jp.getValueAsString(null));
    } else if ("paperId".equals(fieldName)) {
      instance.setPaperId(jp.getValueAsString(null));
    } else if ("projectCode".equals(fieldName)) {
      instance.setProjectCode(jp.getValueAsString(null));
    } else if ("starImg".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<LearnPathBean.StarImgBean> newList = new ArrayList<LearnPathBean.StarImgBean>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          LearnPathBean.StarImgBean mapped = COM_MELNONO_SCORE_LEARNPATH_BEAN_LEARNPATHBEAN_STARIMGBEAN__JSONOBJECTMAPPER.parse(jp);
          newList.add(mapped);
        }
        instance.setStarImg(newList);
      } else {
        instance.setStarImg(null);
      }
    } else if ("subjectCode".equals(fieldName)) {
      instance.setSubjectCode(jp.getValueAsString(null));
    } else if ("subjectiveCount".equals(fieldName)) {
      instance.setSubjectiveCount(jp.getValueAsInt());
    } else if ("totalRank".equals(fieldName)) {
      instance.setTotalRank(jp.getValueAsInt());
    } else if ("typeList".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<LearnPathBean.TypeListBean> newList = new ArrayList<LearnPathBean.TypeListBean>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          LearnPathBean.TypeListBean mapped = COM_MELNONO_SCORE_LEARNPATH_BEAN_LEARNPATHBEAN_TYPELISTBEAN__JSONOBJECTMAPPER.parse(jp);
          newList.add(mapped);
        }
        instance.setTypeList(newList);
      } else {
        instance.setTypeList(null);
      }
    }
  }

  /**
   * With writeStartAndEnd false only the fields are written. A caller that has already opened an
   * object can append them this way and must close it itself.
   */
  @Override
  public void serialize(LearnPathBean object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }

    List<LearnPathBean.ClassListBean> lclassList = object.getClassList();
    // A null list omits the key entirely, while an empty list is written as []. Null elements are
    // dropped, so a list parsed from [null, {...}] is written back with one element.
    if (lclassList != null) {
      jgen.writeFieldName("classList");
      jgen.writeStartArray();
      for (LearnPathBean.ClassListBean classList : lclassList) {
        if (classList != null) {
          COM_MELNONO_SCORE_LEARNPATH_BEAN_LEARNPATHBEAN_CLASSLISTBEAN__JSONOBJECTMAPPER.serialize(classList, jgen, true);
        }
      }
      jgen.writeEndArray();
    }

    // Null strings are left out rather than written as JSON null, and parsing the output leaves
    // them null again.
    if (object.getClassNumber() != null) {
      jgen.writeStringField("classNumber", object.getClassNumber());
    }
    // Ints are always written, so a field never set comes out as 0.
    jgen.writeNumberField("classRank", object.getClassRank());
    jgen.writeNumberField("collectCount", object.getCollectCount());
    jgen.writeNumberField("correctRate", object.getCorrectRate());
    if (object.getCurrentClass() != null) {
      jgen.writeStringField("currentClass", object.getCurrentClass());
    }
    jgen.writeNumberField("currentRank", object.getCurrentRank());
    jgen.writeNumberField("errorCount", object.getErrorCount());
    if (object.getExamRank() != null) {
      jgen.writeStringField("examRank", object.getExamRank());
    }
    jgen.writeNumberField("isCurrentFlg", object.getIsCurrentFlg());
    jgen.writeNumberField("isExistDataFlg", object.getIsExistDataFlg());
    if (object.getModuleCode() != null) {
      jgen.writeStringField("moduleCode", object.getModuleCode());
    }
    if (object.getPaperId() != null) {
      jgen.writeStringField("paperId", object.getPaperId());
    }
    if (object.getProjectCode() != null) {
      jgen.writeStringField("projectCode", object.getProjectCode());
    }

    List<LearnPathBean.StarImgBean> lstarImg = object.getStarImg();
    if (lstarImg != null) {
      jgen.writeFieldName("starImg");
      jgen.writeStartArray();
      for (LearnPathBean.StarImgBean starImg : lstarImg) {
        if (starImg != null) {
          COM_MELNONO_SCORE_LEARNPATH_BEAN_LEARNPATHBEAN_STARIMGBEAN__JSONOBJECTMAPPER.serialize(starImg, jgen, true);
        }
      }
      jgen.writeEndArray();
    }

    if (object.getSubjectCode() != null) {
      jgen.writeStringField("subjectCode", object.getSubjectCode());
    }
    jgen.writeNumberField("subjectiveCount", object.getSubjectiveCount());
    jgen.writeNumberField("totalRank", object.getTotalRank());

    List<LearnPathBean.TypeListBean> ltypeList = object.getTypeList();
    if (ltypeList != null) {
      jgen.writeFieldName("typeList");
      jgen.writeStartArray();
      for (LearnPathBean.TypeListBean typeList : ltypeList) {
        if (typeList != null) {
          COM_MELNONO_SCORE_LEARNPATH_BEAN_LEARNPATHBEAN_TYPELISTBEAN__JSONOBJECTMAPPER.serialize(typeList, jgen, true);
        }
      }
      jgen.writeEndArray();
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
