/*
 * Holds one quiz question: its ID, category ID, question text in Content, the answer and an
 * explanation.
 */
package com.app.Data;

public class quiz {
    public int QuizID, CatID;
    public String Content, Answer,Explanation;

    public quiz(int quizid,int catid,String question,String ans,String explanation ){
        this.QuizID 	= quizid;
        this.CatID   	= catid;
        this.Content  	= question;
        this.Answer 	= ans;
        this.Explanation 	= explanation;
    }
}
