package aibkTestReview.networkRequest.entity

/** Response payload; no member is read by the app. */
class StuStudyPlanGrammarInfo
