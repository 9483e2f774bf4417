/*
 * Maps one fiveStarList entry between JSON and FiveStarListBean. parse loops over the fields and
 * parseField sets the int flag, the two strings and the rate. serialize always writes the flag and
 * rate, and writes the strings only when non-null.
 */
package com.melnono.score.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MainBean$FiveStarListBean$$JsonObjectMapper extends JsonMapper<MainBean.FiveStarListBean> {
  @Override
  public MainBean.FiveStarListBean parse(JsonParser jsonParser) throws IOException {
    MainBean.FiveStarListBean instance = new MainBean.FiveStarListBean();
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
  public void parseField(MainBean.FiveStarListBean instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("isExistFlg".equals(fieldName)) {
      instance.setIsExistFlg(jsonParser.getValueAsInt());
    } else if ("moduleCode".equals(fieldName)) {
      instance.setModuleCode(jsonParser.getValueAsString(null));
    } else if ("moduleName".equals(fieldName)) {
      instance.setModuleName(jsonParser.getValueAsString(null));
    } else if ("rate".equals(fieldName)) {
      // The rate is read as a double and narrowed to float, so it keeps only about seven
      // significant digits. A missing or non-numeric rate gives 0.
      instance.setRate((float) jsonParser.getValueAsDouble());
    }
  }

  @Override
  public void serialize(MainBean.FiveStarListBean object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // isExistFlg always appears, as 0 if never set.
    jsonGenerator.writeNumberField("isExistFlg", object.getIsExistFlg());
    if (object.getModuleCode() != null) {
      jsonGenerator.writeStringField("moduleCode", object.getModuleCode());
    }
    if (object.getModuleName() != null) {
      jsonGenerator.writeStringField("moduleName", object.getModuleName());
    }
    // The narrowed float is written, so a rate read from JSON may not come back with identical
    // digits.
    jsonGenerator.writeNumberField("rate", object.getRate());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
