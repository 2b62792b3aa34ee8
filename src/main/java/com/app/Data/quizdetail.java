package com.app.Data;

/**
 * One option of a quiz question: Content is its text and Code the letter compared with the
 * question's Answer.
 */
public class quizdetail {
    public int QuizDetailID, QuizID;
    public String Content, Code;

    public quizdetail(int id, int quizid, String content, String code){
        this.QuizDetailID = id;
        this.QuizID       = quizid;
        this.Content      = content;
        this.Code         = code;
    }
}
