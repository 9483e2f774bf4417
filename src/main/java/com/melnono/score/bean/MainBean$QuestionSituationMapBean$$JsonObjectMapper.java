package com.melnono.score.bean;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * Maps the single questionSituationMap object.
 */
public final class MainBean$QuestionSituationMapBean$$JsonObjectMapper extends JsonMapper<MainBean.QuestionSituationMapBean> {
  @Override
  public MainBean.QuestionSituationMapBean parse(JsonParser jsonParser) throws IOException {
    MainBean.QuestionSituationMapBean instance = new MainBean.QuestionSituationMapBean();
    if (jsonParser.n() == null) {
      jsonParser.g();
    }
    // A non-object value is skipped and returns null, which clears the field in MainBean.
    if (jsonParser.n() != JsonToken.START_OBJECT) {
      jsonParser.l();
      return null;
    }
    while (jsonParser.g() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.q();
      jsonParser.g();
      parseField(instance, fieldName, jsonParser);
      // Skips any unread children of the current value before the next key is read.
      jsonParser.l();
    }
    return instance;
  }

  @Override
  public void parseField(MainBean.QuestionSituationMapBean instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("classNumber".equals(fieldName)) {
      instance.setClassNumber(jsonParser.b((String) null));
    } else if ("correctRate".equals(fieldName)) {
      // Kept as a double, unlike FiveStarListBean.rate, which is narrowed to float.
      instance.setCorrectRate(jsonParser.S());
    } else if ("currentClass".equals(fieldName)) {
      instance.setCurrentClass(jsonParser.b((String) null));
    } else if ("errorQuestionCount".equals(fieldName)) {
      instance.setErrorQuestionCount(jsonParser.Q());
    } else if ("isExistDataFlg".equals(fieldName)) {
      instance.setIsExistDataFlg(jsonParser.Q());
    } else if ("rank".equals(fieldName)) {
      instance.setRank(jsonParser.Q());
    }
  }

  @Override
  public void serialize(MainBean.QuestionSituationMapBean object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.p();
    }
    if (object.getClassNumber() != null) {
      jsonGenerator.a("classNumber", object.getClassNumber());
    }
    // The primitive fields are always written, so an unset rank or count appears as 0.
    jsonGenerator.a("correctRate", object.getCorrectRate());
    if (object.getCurrentClass() != null) {
      jsonGenerator.a("currentClass", object.getCurrentClass());
    }
    jsonGenerator.a("errorQuestionCount", object.getErrorQuestionCount());
    jsonGenerator.a("isExistDataFlg", object.getIsExistDataFlg());
    jsonGenerator.a("rank", object.getRank());
    if (writeStartAndEnd) {
      jsonGenerator.q();
    }
  }
}
