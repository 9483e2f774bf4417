/*
 * Reads and writes one LearnPathBean.ClassListBean JSON object, chiefly as an element of the
 * classList array. parse runs the same key loop as the LearnPathBean mapper and returns null for a
 * non-object value. parseField maps two string keys and two long keys, and serialize writes them
 * back, omitting null strings.
 */
package com.melnono.score.learnpath.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LearnPathBean$ClassListBean$$JsonObjectMapper extends JsonMapper<LearnPathBean.ClassListBean> {
  @Override
  public LearnPathBean.ClassListBean parse(JsonParser jp) throws IOException {
    LearnPathBean.ClassListBean instance = new LearnPathBean.ClassListBean();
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
  public void parseField(LearnPathBean.ClassListBean instance, String fieldName, JsonParser jp) throws IOException {
    if ("className".equals(fieldName)) {
      instance.setClassName(jp.getValueAsString(null));
    } else if ("classNumber".equals(fieldName)) {
      instance.setClassNumber(jp.getValueAsString(null));
    } else if ("endTime".equals(fieldName)) {
      // getValueAsLong gives 0 for a null or non-numeric value and parses numeric text, so a
      // missing or malformed time reads as 0 rather than failing.
      instance.setEndTime(jp.getValueAsLong());
    } else if ("startTime".equals(fieldName)) {
      instance.setStartTime(jp.getValueAsLong());
    }
  }

  @Override
  public void serialize(LearnPathBean.ClassListBean object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    if (object.getClassName() != null) {
      jgen.writeStringField("className", object.getClassName());
    }
    if (object.getClassNumber() != null) {
      jgen.writeStringField("classNumber", object.getClassNumber());
    }
    // Both times are always written, as 0 when never set.
    jgen.writeNumberField("endTime", object.getEndTime());
    jgen.writeNumberField("startTime", object.getStartTime());
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
