/*
 * Holds one quiz option's texts plus a checked flag. The full constructor takes them in the order
 * title, subtitle, note, hint, explanation, paraphrase and starts unchecked. The boolean
 * constructor leaves every text null and uses its argument as the checked flag.
 */
package app.quiz;

public class QuizOptionData {
    public String title;
    public String hint;
    public String explanation;
    public String paraphrase;
    public String subtitle;
    public String note;
    public boolean checked;


    public QuizOptionData(String title, String subtitle, String note, String hint, String explanation, String paraphrase) {
        this.title = title;
        this.subtitle = subtitle;
        this.hint = hint;
        this.explanation = explanation;
        this.paraphrase = paraphrase;
        this.note = note;
        checked = false;
    }

    public QuizOptionData(boolean createEmpty) {
        title = null;
        subtitle = null;
        hint = null;
        explanation = null;
        paraphrase = null;
        note = null;
        checked = createEmpty;
    }
}
