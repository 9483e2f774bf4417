/*
 * Maps one MaterialListBean entry between JSON and the bean. parse walks the object's fields, and
 * parseField sets four strings and four ints by exact key. serialize writes the ints
 * unconditionally and the strings only when non-null, in alphabetical key order.
 */
package com.melnono.score.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MainBean$MaterialListBean$$JsonObjectMapper extends JsonMapper<MainBean.MaterialListBean> {
  @Override
  public MainBean.MaterialListBean parse(JsonParser jsonParser) throws IOException {
    MainBean.MaterialListBean instance = new MainBean.MaterialListBean();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A non-object value yields null after skipChildren steps over any array, so the surrounding
    // materialList loop stays aligned on its next element.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips unread nested values so the loop always resumes on a field name or END_OBJECT.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MainBean.MaterialListBean instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("createUser".equals(fieldName)) {
      instance.setCreateUser(jsonParser.getValueAsString(null));
    } else if ("createUserId".equals(fieldName)) {
      // Ids and counts go through getValueAsInt, which gives 0 for null or non-numeric input and
      // truncates a fractional number, e.g. 2.9 becomes 2.
      instance.setCreateUserId(jsonParser.getValueAsInt());
    } else if ("imagePath".equals(fieldName)) {
      instance.setImagePath(jsonParser.getValueAsString(null));
    } else if ("materialId".equals(fieldName)) {
      instance.setMaterialId(jsonParser.getValueAsInt());
    } else if ("pageNumber".equals(fieldName)) {
      instance.setPageNumber(jsonParser.getValueAsInt());
    } else if ("readCount".equals(fieldName)) {
      instance.setReadCount(jsonParser.getValueAsInt());
    } else if ("time".equals(fieldName)) {
      // time is held as the raw string from the JSON; no date parsing happens here.
      instance.setTime(jsonParser.getValueAsString(null));
    } else if ("title".equals(fieldName)) {
      instance.setTitle(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(MainBean.MaterialListBean object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getCreateUser() != null) {
      jsonGenerator.writeStringField("createUser", object.getCreateUser());
    }
    // createUserId is written even when 0, so an absent id on input comes back as an explicit 0.
    jsonGenerator.writeNumberField("createUserId", object.getCreateUserId());
    if (object.getImagePath() != null) {
      jsonGenerator.writeStringField("imagePath", object.getImagePath());
    }
    jsonGenerator.writeNumberField("materialId", object.getMaterialId());
    jsonGenerator.writeNumberField("pageNumber", object.getPageNumber());
    jsonGenerator.writeNumberField("readCount", object.getReadCount());
    if (object.getTime() != null) {
      jsonGenerator.writeStringField("time", object.getTime());
    }
    if (object.getTitle() != null) {
      jsonGenerator.writeStringField("title", object.getTitle());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
