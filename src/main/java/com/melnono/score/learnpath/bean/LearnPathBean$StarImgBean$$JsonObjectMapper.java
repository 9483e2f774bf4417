/*
 * Reads and writes one LearnPathBean.StarImgBean JSON object, used for each element of the starImg
 * array. It follows the same parse loop as the other mappers and returns null for a non-object
 * value. It maps one int key, two string keys and one float key.
 */
package com.melnono.score.learnpath.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LearnPathBean$StarImgBean$$JsonObjectMapper extends JsonMapper<LearnPathBean.StarImgBean> {
  @Override
  public LearnPathBean.StarImgBean parse(JsonParser jp) throws IOException {
    LearnPathBean.StarImgBean instance = new LearnPathBean.StarImgBean();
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
        jp.skipChildren();
      }
    }
    return instance;
  }

  @Override
  public void parseField(LearnPathBean.StarImgBean instance, String fieldName, JsonParser jp) throws IOException {
    if ("isExistFlg".equals(fieldName)) {
      instance.setIsExistFlg(jp.getValueAsInt());
    } else if ("moduleCode".equals(fieldName)) {
      instance.setModuleCode(jp.getValueAsString(null));
    } else if ("moduleName".equals(fieldName)) {
      instance.setModuleName(jp.getValueAsString(null));
    } else if ("rate".equals(fieldName)) {
      // The value is read as a double and narrowed to float, so digits beyond float precision are
      // lost; 0.1 is stored as the nearest float. Numeric text such as "85.5" parses to 85.5, and
      // null or non-numeric input gives 0.0.
      instance.setRate((float) jp.getValueAsDouble());
    }
  }

  @Override
  public void serialize(LearnPathBean.StarImgBean object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    jgen.writeNumberField("isExistFlg", object.getIsExistFlg());
    if (object.getModuleCode() != null) {
      jgen.writeStringField("moduleCode", object.getModuleCode());
    }
    if (object.getModuleName() != null) {
      jgen.writeStringField("moduleName", object.getModuleName());
    }
    // rate and isExistFlg are always written, as 0 when unset. rate is written from the stored
    // float, so the output reflects the narrowed value, not the input text.
    jgen.writeNumberField("rate", object.getRate());
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
