/*
 * Reads and writes one LearnPathBean.TypeListBean JSON object, used for each element of the
 * typeList array. All four keys are strings, so after the shared parse loop every field is either
 * text or null. serialize drops null fields, which leaves an all-null bean written as {}.
 */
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
  public void parseField(LearnPathBean.TypeListBean instance, String fieldName, JsonParser jp) throws IOException {
    // getValueAsString(null) keeps text as is, returns numbers and booleans as their text, and
    // gives null for JSON null or a nested object or array.
    if ("projectCode".equals(fieldName)) {
      instance.setProjectCode(jp.getValueAsString(null));
    } else if ("projectName".equals(fieldName)) {
      instance.setProjectName(jp.getValueAsString(null));
    } else if ("subjectCode".equals(fieldName)) {
      instance.setSubjectCode(jp.getValueAsString(null));
    } else if ("subjectName".equals(fieldName)) {
      instance.setSubjectName(jp.getValueAsString(null));
    }
  }

  @Override
  public void serialize(LearnPathBean.TypeListBean object, JsonGenerator jgen, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jgen.writeStartObject();
    }
    // Each key is written only when its field is non-null, so a key that was absent when parsing
    // stays absent when written back.
    if (object.getProjectCode() != null) {
      jgen.writeStringField("projectCode", object.getProjectCode());
    }
    if (object.getProjectName() != null) {
      jgen.writeStringField("projectName", object.getProjectName());
    }
    if (object.getSubjectCode() != null) {
      jgen.writeStringField("subjectCode", object.getSubjectCode());
    }
    if (object.getSubjectName() != null) {
      jgen.writeStringField("subjectName", object.getSubjectName());
    }
    if (writeStartAndEnd) {
      jgen.writeEndObject();
    }
  }
}
