package com.melnono.score.learnpath.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class LearnPathBean$TypeListBean$$JsonObjectMapper extends JsonMapper<LearnPathBean.TypeListBean> {
  @Override
  public LearnPathBean.TypeListBean parse(JsonParser jp) throws IOException {
    LearnPathBean.TypeListBean instance = new LearnPathBean.TypeListBean();
    if (jp.n() == null) {
      jp.g();
    }
    // Returns null for anything other than an object, matching the other element mappers.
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
  public void parseField(LearnPathBean.TypeListBean instance, String fieldName, JsonParser jp) throws IOException {
    // All four keys are strings, so a missing key leaves its property null.
    if ("projectCode".equals(fieldName)) {
      instance.setProjectCode(jp.b((String) null));
    } else if ("projectName".equals(fieldName)) {
      instance.setProjectName(jp.b((String) null));
    } else if ("subjectCode".equals(fieldName)) {
      instance.setSubjectCode(jp.b((String) null));
    } else if ("subjectName".equals(fieldName)) {
      instance.setSubjectName(jp.b((String) null));
    }
  }

  @Override
  public void serialize(LearnPathBean.TypeListBean object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.p();
    }
    // Each null property is left out on write, so an element with all properties null is written
    // as {}.
    if (object.getProjectCode() != null) {
      jgen.a("projectCode", object.getProjectCode());
    }
    if (object.getProjectName() != null) {
      jgen.a("projectName", object.getProjectName());
    }
    if (object.getSubjectCode() != null) {
      jgen.a("subjectCode", object.getSubjectCode());
    }
    if (object.getSubjectName() != null) {
      jgen.a("subjectName", object.getSubjectName());
    }
    if (writeStartAndEnd) {
      jgen.q();
    }
  }
}
