package com.melnono.score.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps one fiveStarList entry.
 */
public final class MainBean$FiveStarListBean$$JsonObjectMapper extends JsonMapper<MainBean.FiveStarListBean> {
  @Override
  public MainBean.FiveStarListBean parse(JsonParser jsonParser) throws IOException {
    MainBean.FiveStarListBean instance = new MainBean.FiveStarListBean();
    if (jsonParser.n() == null) {
      jsonParser.g();
    }
    // A non-object value is skipped and yields null.
    if (jsonParser.n() != JsonToken.START_OBJECT) {
      jsonParser.l();
      return null;
    }
    while (jsonParser.g() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.q();
      jsonParser.g();
      parseField(instance, fieldName, jsonParser);
      jsonParser.l();
    }
    return instance;
  }

  @Override
  public void parseField(MainBean.FiveStarListBean instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("isExistFlg".equals(fieldName)) {
      instance.setIsExistFlg(jsonParser.Q());
    } else if ("moduleCode".equals(fieldName)) {
      instance.setModuleCode(jsonParser.b((String) null));
    } else if ("moduleName".equals(fieldName)) {
      instance.setModuleName(jsonParser.b((String) null));
    } else if ("rate".equals(fieldName)) {
      // The value is read as a double and narrowed to float, so precision beyond float is lost.
      instance.setRate((float) jsonParser.S());
    }
  }

  @Override
  public void serialize(MainBean.FiveStarListBean object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.p();
    }
    // isExistFlg and rate are always written, with 0 when they were never set.
    jsonGenerator.a("isExistFlg", object.getIsExistFlg());
    if (object.getModuleCode() != null) {
      jsonGenerator.a("moduleCode", object.getModuleCode());
    }
    if (object.getModuleName() != null) {
      jsonGenerator.a("moduleName", object.getModuleName());
    }
    jsonGenerator.a("rate", object.getRate());
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
  }
}
