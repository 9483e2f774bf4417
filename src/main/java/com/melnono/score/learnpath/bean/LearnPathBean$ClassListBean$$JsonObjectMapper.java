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
    if (jp.n() == null) {
      jp.g();
    }
    // Anything other than an object yields null, which the outer list keeps as a null element.
    if (jp.n() != JsonToken.START_OBJECT) {
      jp.l();
      instance = null;
    } else {
      while (jp.g() != JsonToken.END_OBJECT) {
        String fieldName = jp.q();
        jp.g();
        parseField(instance, fieldName, jp);
        jp.l();
      }
    }
    return instance;
  }

  @Override
  public void parseField(LearnPathBean.ClassListBean instance, String fieldName, JsonParser jp) throws IOException {
    // Unknown keys are ignored, so extra keys from the server cause no failure.
    if ("className".equals(fieldName)) {
      instance.setClassName(jp.b((String) null));
    } else if ("classNumber".equals(fieldName)) {
      instance.setClassNumber(jp.b((String) null));
    } else if ("endTime".equals(fieldName)) {
      // Both times are read as long; a missing key leaves 0, and 0 is then written back.
      instance.setEndTime(jp.R());
    } else if ("startTime".equals(fieldName)) {
      instance.setStartTime(jp.R());
    }
  }

  @Override
  public void serialize(LearnPathBean.ClassListBean object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.p();
    }
    if (object.getClassName() != null) {
      jgen.a("className", object.getClassName());
    }
    if (object.getClassNumber() != null) {
      jgen.a("classNumber", object.getClassNumber());
    }
    jgen.a("endTime", object.getEndTime());
    jgen.a("startTime", object.getStartTime());
    if (writeStartAndEnd) {
      jgen.q();
    }
  }
}
