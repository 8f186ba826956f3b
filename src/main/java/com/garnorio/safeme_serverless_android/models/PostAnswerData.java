/*
 * Holds one answer record: user, a correct flag, _id, question, answer, timestamp and the Integer
 * __v. The constructor sets all seven, and getters and setters read or replace them one at a time
 * with no checks or derived values.
 */
package com.garnorio.safeme_serverless_android.models;

public class PostAnswerData {

    private String user;

    private boolean correct;

    private String _id;

    private String question;

    private String answer;

    private String timestamp;

    /**
     * As an Integer this field can be null, and get__v returns it unchanged.
     */
    private Integer __v;


    /**
     * Arguments run user, correct, _id, question, answer, timestamp, __v. Five of them are
     * Strings, so a misordered call compiles and silently puts values in the wrong fields.
     */
    public PostAnswerData(String user, boolean correct, String _id, String question, String answer, String timestamp, Integer __v) {
        this.user = user;
        this.correct = correct;
        this._id = _id;
        this.question = question;
        this.answer = answer;
        this.timestamp = timestamp;
        this.__v = __v;

    }

    public String getAnswer() {
        return answer;
    }

    public String getQuestion() {
        return question;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUser() {
        return user;
    }

    public Integer get__v() {
        return __v;
    }

    public String get_id() {
        return _id;
    }

    public boolean isCorrect() {
        return correct;
    }

    public void setAnswer(String answer) {
        this.answer = answer;
    }

    public void setCorrect(boolean correct) {
        this.correct = correct;
    }

    public void setQuestion(String question) {
        this.question = question;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public void setUser(String user) {
        this.user = user;
    }

    public void set__v(Integer __v) {
        this.__v = __v;
    }

    public void set_id(String _id) {
        this._id = _id;
    }
}
