/*
 * Maps one entry of MainBean's noEvaluationList between JSON and NoEvaluationMapBean. parse
 * iterates the object's fields, and parseField matches fourteen keys: four ints and ten strings.
 * Any other key is ignored and its value is skipped. serialize writes the four ints every time and
 * each string only when non-null, in the same key order as the parseField chain.
 */
package com.melnono.score.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MainBean$NoEvaluationMapBean$$JsonObjectMapper extends JsonMapper<MainBean.NoEvaluationMapBean> {
  @Override
  public MainBean.NoEvaluationMapBean parse(JsonParser jsonParser) throws IOException {
    MainBean.NoEvaluationMapBean instance = new MainBean.NoEvaluationMapBean();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A JSON null entry in the list comes back as null here rather than as an empty bean.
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
  public void parseField(MainBean.NoEvaluationMapBean instance, String fieldName, JsonParser jsonParser) throws IOException {
    // The chain compares the name against each key in turn, so at most one setter runs per field.
    // A repeated key overwrites the earlier value.
    if ("classId".equals(fieldName)) {
      instance.setClassId(jsonParser.getValueAsInt());
    } else if ("endTime".equals(fieldName)) {
      // Times are kept as the strings the JSON carries; a numeric time value would be stored as
      // its decimal text.
      instance.setEndTime(jsonParser.getValueAsString(null));
    } else if ("evaluationId".equals(fieldName)) {
      instance.setEvaluationId(jsonParser.getValueAsInt());
    } else if ("moduleCode".equals(fieldName)) {
      instance.setModuleCode(jsonParser.getValueAsString(null));
    } else if ("moduleName".equals(fieldName)) {
      instance.setModuleName(jsonParser.getValueAsString(null));
    } else if ("startTime".equals(fieldName)) {
      instance.setStartTime(jsonParser.getValueAsString(null));
    } else if ("supervisorId".equals(fieldName)) {
      // supervisorId and teacherId become 0 when absent or null, and the bean cannot tell that
      // apart from a real 0.
      instance.setSupervisorId(jsonParser.getValueAsInt());
    } else if ("supervisorName".equals(fieldName)) {
      instance.setSupervisorName(jsonParser.getValueAsString(null));
    } else if ("supervisorPicture".equals(fieldName)) {
      instance.setSupervisorPicture(jsonParser.getValueAsString(null));
    } else if ("supervisorType".equals(fieldName)) {
      // Type fields are plain strings, so whatever text the JSON holds is stored as given.
      instance.setSupervisorType(jsonParser.getValueAsString(null));
    } else if ("teacherId".equals(fieldName)) {
      instance.setTeacherId(jsonParser.getValueAsInt());
    } else if ("teacherName".equals(fieldName)) {
      instance.setTeacherName(jsonParser.getValueAsString(null));
    } else if ("teacherPicture".equals(fieldName)) {
      instance.setTeacherPicture(jsonParser.getValueAsString(null));
    } else if ("teacherType".equals(fieldName)) {
      instance.setTeacherType(jsonParser.getValueAsString(null));
    }
  }

  @Override
  public void serialize(MainBean.NoEvaluationMapBean object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // The four int keys are always written, 0 included. A serialized entry therefore never lacks
    // them, even if it was parsed from JSON that did.
    jsonGenerator.writeNumberField("classId", object.getClassId());
    if (object.getEndTime() != null) {
      jsonGenerator.writeStringField("endTime", object.getEndTime());
    }
    jsonGenerator.writeNumberField("evaluationId", object.getEvaluationId());
    if (object.getModuleCode() != null) {
      jsonGenerator.writeStringField("moduleCode", object.getModuleCode());
    }
    if (object.getModuleName() != null) {
      jsonGenerator.writeStringField("moduleName", object.getModuleName());
    }
    if (object.getStartTime() != null) {
      jsonGenerator.writeStringField("startTime", object.getStartTime());
    }
    jsonGenerator.writeNumberField("supervisorId", object.getSupervisorId());
    // Null strings are omitted rather than written as JSON null. parse reads an absent key as
    // null, so the two forms end up alike.
    if (object.getSupervisorName() != null) {
      jsonGenerator.writeStringField("supervisorName", object.getSupervisorName());
    }
    if (object.getSupervisorPicture() != null) {
      jsonGenerator.writeStringField("supervisorPicture", object.getSupervisorPicture());
    }
    if (object.getSupervisorType() != null) {
      jsonGenerator.writeStringField("supervisorType", object.getSupervisorType());
    }
    jsonGenerator.writeNumberField("teacherId", object.getTeacherId());
    if (object.getTeacherName() != null) {
      jsonGenerator.writeStringField("teacherName", object.getTeacherName());
    }
    if (object.getTeacherPicture() != null) {
      jsonGenerator.writeStringField("teacherPicture", object.getTeacherPicture());
    }
    if (object.getTeacherType() != null) {
      jsonGenerator.writeStringField("teacherType", object.getTeacherType());
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
