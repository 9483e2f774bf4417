/*
 * Maps one picture entry, holding two strings, to and from a JSON object. parse reads fields until
 * END_OBJECT, and parseField keeps only name and picture. serialize writes each string only when
 * it is non-null, so an entry with both null becomes {}.
 */
package com.melnono.score.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MainBean$ClassListBean$PictureListBean$$JsonObjectMapper extends JsonMapper<MainBean.ClassListBean.PictureListBean> {
  @Override
  public MainBean.ClassListBean.PictureListBean parse(JsonParser jsonParser) throws IOException {
    MainBean.ClassListBean.PictureListBean instance = new MainBean.ClassListBean.PictureListBean();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MainBean.ClassListBean.PictureListBean instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("name".equals(fieldName)) {
      instance.setName(jsonParser.getValueAsString(null));
    } else if ("picture".equals(fieldName)) {
      // A numeric or boolean value is stored as its text. An object or array value gives null, and
      // parse then skips it.
      instance.setPicture(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(MainBean.ClassListBean.PictureListBean object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null string is omitted rather than written as JSON null; parse reads a missing key as
    // null, so the round trip keeps it null.
    if (object.getName() != null) {
      jsonGenerator.writeStringField("name", object.getName());
    }
    if (object.getPicture() != null) {
      jsonGenerator.writeStringField("picture", object.getPicture());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
