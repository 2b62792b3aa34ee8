package com.app.Data;

/**
 * One option of a quiz question: Conten is its text and Code the letter compared with the
 * question's Answer.
 */
public class quizdetail {
    public int QuizDetailID, QuizID;
    public String Conten, Code;

    public quizdetail(int id, int quizid, String content, String code){
        this.QuizDetailID = id;
        this.QuizID       = quizid;
        this.Conten       = content;
        this.Code         = code;
    }
}
