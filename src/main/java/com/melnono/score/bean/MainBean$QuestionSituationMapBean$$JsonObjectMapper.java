/*
 * Maps MainBean's single questionSituationMap object, which MainBean's mapper parses directly
 * rather than as a list. parseField reads two strings, a double rate and three ints. serialize
 * writes the numbers unconditionally and the strings only when non-null.
 */
package com.melnono.score.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class MainBean$QuestionSituationMapBean$$JsonObjectMapper extends JsonMapper<MainBean.QuestionSituationMapBean> {
  @Override
  public MainBean.QuestionSituationMapBean parse(JsonParser jsonParser) throws IOException {
    MainBean.QuestionSituationMapBean instance = new MainBean.QuestionSituationMapBean();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // When questionSituationMap is JSON null or not an object, this returns null and MainBean's
    // field is set to null.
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
  public void parseField(MainBean.QuestionSituationMapBean instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("classNumber".equals(fieldName)) {
      instance.setClassNumber(jsonParser.getValueAsString(null));
    } else if ("correctRate".equals(fieldName)) {
      // correctRate keeps full double precision, unlike the float rate of the five-star entries. A
      // missing or non-numeric value gives 0.0.
      instance.setCorrectRate(jsonParser.getValueAsDouble());
    } else if ("currentClass".equals(fieldName)) {
      instance.setCurrentClass(jsonParser.getValueAsString(null));
    } else if ("errorQuestionCount".equals(fieldName)) {
      instance.setErrorQuestionCount(jsonParser.getValueAsInt());
    } else if ("isExistDataFlg".equals(fieldName)) {
      instance.setIsExistDataFlg(jsonParser.getValueAsInt());
    } else if ("rank".equals(fieldName)) {
      // rank defaults to 0 when absent, so after parsing a 0 cannot be told apart from a missing
      // rank.
      instance.setRank(jsonParser.getValueAsInt());
    }
  }

  @Override
  public void serialize(MainBean.QuestionSituationMapBean object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.getClassNumber() != null) {
      jsonGenerator.writeStringField("classNumber", object.getClassNumber());
    }
    // A double is written as is, e.g. 0.85 as 0.85, and an unset rate as 0.0, so the key is always
    // present.
    jsonGenerator.writeNumberField("correctRate", object.getCorrectRate());
    if (object.getCurrentClass() != null) {
      jsonGenerator.writeStringField("currentClass", object.getCurrentClass());
    }
    jsonGenerator.writeNumberField("errorQuestionCount", object.getErrorQuestionCount());
    jsonGenerator.writeNumberField("isExistDataFlg", object.getIsExistDataFlg());
    jsonGenerator.writeNumberField("rank", object.getRank());
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
