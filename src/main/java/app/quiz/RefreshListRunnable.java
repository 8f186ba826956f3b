/*
 * Smoothly scrolls the fragment's questionList to currentIndex, using the index as it is when run
 * executes.
 */
package app.quiz;

public final class RefreshListRunnable implements Runnable {

    public final QuestionnaireFragment owner;

    @Override
    public final void run() {
        owner.questionList.smoothScrollToPosition(this.owner.currentIndex);
    }

    public RefreshListRunnable(QuestionnaireFragment fragment) {
        this.owner = fragment;
    }
}
