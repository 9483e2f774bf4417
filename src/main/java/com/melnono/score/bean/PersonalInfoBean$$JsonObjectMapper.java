/*
 * LoganSquare mapper for PersonalInfoBean. parse walks one JSON object token by token and hands
 * each field name to parseField, which assigns the matching bean field directly. This works
 * because the fields are package-private in the same package. serialize writes the bean back as an
 * object: it skips null strings and always writes the two int fields. Field names here must stay
 * in step with the bean's fields.
 */
package com.melnono.score.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Reads and writes PersonalInfoBean for LoganSquare.
 */
public final class PersonalInfoBean$$JsonObjectMapper extends JsonMapper<PersonalInfoBean> {
  @Override
  public PersonalInfoBean parse(JsonParser jsonParser) throws IOException {
    // The instance is created before the shape check, but it is only returned when the input is an
    // object.
    PersonalInfoBean instance = new PersonalInfoBean();
    // With a fresh parser no token has been read yet, so this advances to the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any other start, such as an array, is skipped as a whole and yields null instead of a bean.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass reads a field name, moves to its value and parses it. skipChildren then discards
    // the value if it was an object or array, such as an unknown nested field, so the next
    // nextToken lands on the following name.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  /**
   * Unknown field names match no branch and are ignored. String fields use getValueAsString(null),
   * so a JSON number such as gold: 12 becomes "12", and null or object values give null.
   */
  @Override
  public void parseField(PersonalInfoBean instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("account".equals(fieldName)) {
      instance.account = jsonParser.getValueAsString(null);
    } else if ("birthday".equals(fieldName)) {
      instance.birthday = jsonParser.getValueAsString(null);
    } else if ("city".equals(fieldName)) {
      instance.city = jsonParser.getValueAsString(null);
    } else if ("face".equals(fieldName)) {
      instance.face = jsonParser.getValueAsString(null);
    } else if ("face_courses".equals(fieldName)) {
      instance.face_courses = jsonParser.getValueAsString(null);
    } else if ("first_pass".equals(fieldName)) {
      instance.first_pass = jsonParser.getValueAsString(null);
    } else if ("gold".equals(fieldName)) {
      instance.gold = jsonParser.getValueAsString(null);
    } else if ("introductions".equals(fieldName)) {
      instance.introductions = jsonParser.getValueAsString(null);
    } else if ("isAdvice".equals(fieldName)) {
      // getValueAsInt converts numeric text too, so "1" becomes 1, and it gives 0 when the value
      // cannot be converted.
      instance.isAdvice = jsonParser.getValueAsInt();
    } else if ("isSkip".equals(fieldName)) {
      instance.isSkip = jsonParser.getValueAsInt();
    } else if ("mobile".equals(fieldName)) {
      instance.mobile = jsonParser.getValueAsString(null);
    } else if ("nickname".equals(fieldName)) {
      instance.nickname = jsonParser.getValueAsString(null);
    } else if ("project".equals(fieldName)) {
      instance.project = jsonParser.getValueAsString(null);
    } else if ("projectCode".equals(fieldName)) {
      instance.projectCode = jsonParser.getValueAsString(null);
    } else if ("province".equals(fieldName)) {
      instance.province = jsonParser.getValueAsString(null);
    } else if ("rongToken".equals(fieldName)) {
      instance.rongToken = jsonParser.getValueAsString(null);
    } else if ("sex".equals(fieldName)) {
      instance.sex = jsonParser.getValueAsString(null);
    } else if ("subject".equals(fieldName)) {
      instance.subject = jsonParser.getValueAsString(null);
    } else if ("subjectCode".equals(fieldName)) {
      instance.subjectCode = jsonParser.getValueAsString(null);
    } else if ("token".equals(fieldName)) {
      instance.token = jsonParser.getValueAsString(null);
    } else if ("uid".equals(fieldName)) {
      instance.uid = jsonParser.getValueAsString(null);
    } else if ("userPoint".equals(fieldName)) {
      instance.userPoint = jsonParser.getValueAsString(null);
    }
  }

  /**
   * When writeStartAndEnd is false only the fields are written, so the caller must already have
   * opened an enclosing object.
   */
  @Override
  public void serialize(PersonalInfoBean object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.account != null) {
      jsonGenerator.writeStringField("account", object.account);
    }
    if (object.birthday != null) {
      jsonGenerator.writeStringField("birthday", object.birthday);
    }
    if (object.city != null) {
      jsonGenerator.writeStringField("city", object.city);
    }
    if (object.face != null) {
      jsonGenerator.writeStringField("face", object.face);
    }
    if (object.face_courses != null) {
      jsonGenerator.writeStringField("face_courses", object.face_courses);
    }
    if (object.first_pass != null) {
      jsonGenerator.writeStringField("first_pass", object.first_pass);
    }
    if (object.gold != null) {
      jsonGenerator.writeStringField("gold", object.gold);
    }
    if (object.introductions != null) {
      jsonGenerator.writeStringField("introductions", object.introductions);
    }
    // The ints have no null state, so isAdvice and isSkip are always written. An unset bean
    // therefore emits 0 for both.
    jsonGenerator.writeNumberField("isAdvice", object.isAdvice);
    jsonGenerator.writeNumberField("isSkip", object.isSkip);
    if (object.mobile != null) {
      jsonGenerator.writeStringField("mobile", object.mobile);
    }
    if (object.nickname != null) {
      jsonGenerator.writeStringField("nickname", object.nickname);
    }
    if (object.project != null) {
      jsonGenerator.writeStringField("project", object.project);
    }
    if (object.projectCode != null) {
      jsonGenerator.writeStringField("projectCode", object.projectCode);
    }
    if (object.province != null) {
      jsonGenerator.writeStringField("province", object.province);
    }
    if (object.rongToken != null) {
      jsonGenerator.writeStringField("rongToken", object.rongToken);
    }
    if (object.sex != null) {
      jsonGenerator.writeStringField("sex", object.sex);
    }
    if (object.subject != null) {
      jsonGenerator.writeStringField("subject", object.subject);
    }
    if (object.subjectCode != null) {
      jsonGenerator.writeStringField("subjectCode", object.subjectCode);
    }
    if (object.token != null) {
      jsonGenerator.writeStringField("token", object.token);
    }
    if (object.uid != null) {
      jsonGenerator.writeStringField("uid", object.uid);
    }
    if (object.userPoint != null) {
      jsonGenerator.writeStringField("userPoint", object.userPoint);
    }
    // Closes the object only if this call opened it.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
