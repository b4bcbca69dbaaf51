package com.zenreren.znbkk.base.model

/**
 * 认知层级诊断结果 (getCognitiveGrade / getPaperRecognition).
 */
class PaperAnalysisDiagnosisInfor
