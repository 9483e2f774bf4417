/*
 * Reads and writes one classList entry of MainBean in the same token-driven way as the top-level
 * mapper. parse steps through the object's fields and parseField sets each known key. The
 * pictureList array is handed element by element to the picture mapper held in a static field.
 * serialize writes the six int fields unconditionally, then the strings and picture list only when
 * non-null.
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

public final class MainBean$ClassListBean$$JsonObjectMapper extends JsonMapper<MainBean.ClassListBean> {
  /**
   * Looked up once at class initialization. Both parsing and writing of pictureList go through it.
   */
  private static final JsonMapper<MainBean.ClassListBean.PictureListBean> COM_MELNONO_SCORE_BEAN_MAINBEAN_CLASSLISTBEAN_PICTURELISTBEAN__JSONOBJECTMAPPER = LoganSquare.mapperFor(MainBean.ClassListBean.PictureListBean.class);

  @Override
  public MainBean.ClassListBean parse(JsonParser jsonParser) throws IOException {
    MainBean.ClassListBean instance = new MainBean.ClassListBean();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value, for example a JSON null element inside classList, yields null here, and
    // the caller then adds that null to its list.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Consumes any object or array value that parseField did not read, such as an unknown key's
      // nested object. This keeps the next nextToken on a field name or END_OBJECT.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MainBean.ClassListBean instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("classId".equals(fieldName)) {
      // Int keys default to 0 when the value is null or not numeric; a numeric string like "3" is
      // coerced to 3.
      instance.setClassId(jsonParser.getValueAsInt());
    } else if ("commentCount".equals(fieldName)) {
      instance.setCommentCount(jsonParser.getValueAsInt());
    } else if ("hasNoCheck".equals(fieldName)) {
      instance.setHasNoCheck(jsonParser.getValueAsInt());
    } else if ("hasNoCheckCount".equals(fieldName)) {
      instance.setHasNoCheckCount(jsonParser.getValueAsInt());
    } else if ("isScheduleExistFlg".equals(fieldName)) {
      instance.setIsScheduleExistFlg(jsonParser.getValueAsInt());
    } else if ("noticeCount".equals(fieldName)) {
      instance.setNoticeCount(jsonParser.getValueAsInt());
    } else if ("number".equals(fieldName)) {
      // number is kept as text: a JSON number such as 5 is stored as "5" and written back as a
      // string.
      instance.setNumber(jsonParser.getValueAsString(null));
    } else if ("period".equals(fieldName)) {
      instance.setPeriod(jsonParser.getValueAsString(null));
    } else if ("pictureList".equals(fieldName)) {
      // A missing pictureList leaves the field null, a non-array value sets it to null, and an
      // empty array gives an empty list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<MainBean.ClassListBean.PictureListBean> list = new ArrayList<MainBean.ClassListBean.PictureListBean>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          MainBean.ClassListBean.PictureListBean item = COM_MELNONO_SCORE_BEAN_MAINBEAN_CLASSLISTBEAN_PICTURELISTBEAN__JSONOBJECTMAPPER.parse(jsonParser);
          list.add(item);
        }
        instance.setPictureList(list);
      } else {
        instance.setPictureList(null);
      }
    } else if ("schoolTime".equals(fieldName)) {
      instance.setSchoolTime(jsonParser.getValueAsString(null));
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(MainBean.ClassListBean object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // All six int fields are emitted even when zero, so the output always carries these keys.
    jsonGenerator.writeNumberField("classId", object.getClassId());
    jsonGenerator.writeNumberField("commentCount", object.getCommentCount());
    jsonGenerator.writeNumberField("hasNoCheck", object.getHasNoCheck());
    jsonGenerator.writeNumberField("hasNoCheckCount", object.getHasNoCheckCount());
    jsonGenerator.writeNumberField("isScheduleExistFlg", object.getIsScheduleExistFlg());
    jsonGenerator.writeNumberField("noticeCount", object.getNoticeCount());
    if (object.getNumber() != null) {
      jsonGenerator.writeStringField("number", object.getNumber());
    }
    if (object.getPeriod() != null) {
      jsonGenerator.writeStringField("period", object.getPeriod());
    }
    List<MainBean.ClassListBean.PictureListBean> lplist = object.getPictureList();
    if (lplist != null) {
      jsonGenerator.writeFieldName("pictureList");
      jsonGenerator.writeStartArray();
      for (MainBean.ClassListBean.PictureListBean lplistItem : lplist) {
        // Null pictures are dropped, so the written array can be shorter than the list.
        if (lplistItem != null) {
          COM_MELNONO_SCORE_BEAN_MAINBEAN_CLASSLISTBEAN_PICTURELISTBEAN__JSONOBJECTMAPPER.serialize(lplistItem, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.getSchoolTime() != null) {
      jsonGenerator.writeStringField("schoolTime", object.getSchoolTime());
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
