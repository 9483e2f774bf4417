package com.melnono.score.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps one noEvaluationList entry, which has 14 keys: 4 ints and 10 strings.
 */
public final class MainBean$NoEvaluationMapBean$$JsonObjectMapper extends JsonMapper<MainBean.NoEvaluationMapBean> {
  @Override
  public MainBean.NoEvaluationMapBean parse(JsonParser jsonParser) throws IOException {
    MainBean.NoEvaluationMapBean instance = new MainBean.NoEvaluationMapBean();
    if (jsonParser.n() == null) {
      jsonParser.g();
    }
    // A non-object value is skipped and yields null, which is added to the caller's list as a null
    // entry.
    if (jsonParser.n() != JsonToken.START_OBJECT) {
      jsonParser.l();
      return null;
    }
    while (jsonParser.g() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.q();
      jsonParser.g();
      parseField(instance, fieldName, jsonParser);
      // Skips leftover children so the loop can continue even when a value has an unexpected
      // shape.
      jsonParser.l();
    }
    return instance;
  }

  @Override
  public void parseField(MainBean.NoEvaluationMapBean instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("classId".equals(fieldName)) {
      instance.setClassId(jsonParser.Q());
    } else if ("endTime".equals(fieldName)) {
      instance.setEndTime(jsonParser.b((String) null));
    } else if ("evaluationId".equals(fieldName)) {
      instance.setEvaluationId(jsonParser.Q());
    } else if ("moduleCode".equals(fieldName)) {
      instance.setModuleCode(jsonParser.b((String) null));
    } else if ("moduleName".equals(fieldName)) {
      instance.setModuleName(jsonParser.b((String) null));
    } else if ("startTime".equals(fieldName)) {
      instance.setStartTime(jsonParser.b((String) null));
    } else if ("supervisorId".equals(fieldName)) {
      instance.setSupervisorId(jsonParser.Q());
    } else if ("supervisorName".equals(fieldName)) {
      instance.setSupervisorName(jsonParser.b((String) null));
    } else if ("supervisorPicture".equals(fieldName)) {
      instance.setSupervisorPicture(jsonParser.b((String) null));
    } else if ("supervisorType".equals(fieldName)) {
      instance.setSupervisorType(jsonParser.b((String) null));
    } else if ("teacherId".equals(fieldName)) {
      instance.setTeacherId(jsonParser.Q());
    } else if ("teacherName".equals(fieldName)) {
      instance.setTeacherName(jsonParser.b((String) null));
    } else if ("teacherPicture".equals(fieldName)) {
      instance.setTeacherPicture(jsonParser.b((String) null));
    } else if ("teacherType".equals(fieldName)) {
      instance.setTeacherType(jsonParser.b((String) null));
    }
  }

  @Override
  public void serialize(MainBean.NoEvaluationMapBean object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.p();
    }
    // classId, evaluationId, supervisorId and teacherId are always written; the string fields only
    // when they are non-null.
    jsonGenerator.a("classId", object.getClassId());
    if (object.getEndTime() != null) {
      jsonGenerator.a("endTime", object.getEndTime());
    }
    jsonGenerator.a("evaluationId", object.getEvaluationId());
    if (object.getModuleCode() != null) {
      jsonGenerator.a("moduleCode", object.getModuleCode());
    }
    if (object.getModuleName() != null) {
      jsonGenerator.a("moduleName", object.getModuleName());
    }
    if (object.getStartTime() != null) {
      jsonGenerator.a("startTime", object.getStartTime());
    }
    jsonGenerator.a("supervisorId", object.getSupervisorId());
    if (object.getSupervisorName() != null) {
      jsonGenerator.a("supervisorName", object.getSupervisorName());
    }
    if (object.getSupervisorPicture() != null) {
      jsonGenerator.a("supervisorPicture", object.getSupervisorPicture());
    }
    if (object.getSupervisorType() != null) {
      jsonGenerator.a("supervisorType", object.getSupervisorType());
    }
    jsonGenerator.a("teacherId", object.getTeacherId());
    if (object.getTeacherName() != null) {
      jsonGenerator.a("teacherName", object.getTeacherName());
    }
    if (object.getTeacherPicture() != null) {
      jsonGenerator.a("teacherPicture", object.getTeacherPicture());
    }
    if (object.getTeacherType() != null) {
      jsonGenerator.a("teacherType", object.getTeacherType());
    }
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
  }
}
