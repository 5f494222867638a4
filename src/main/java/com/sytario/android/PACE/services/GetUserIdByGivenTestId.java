package com.sytario.android.PACE.services;

/**
 * Same request as {@link GetUserIdByGivenTestIdMethods}, under the name QuestionActivity uses.
 */
public class GetUserIdByGivenTestId extends GetUserIdByGivenTestIdMethods {
}
