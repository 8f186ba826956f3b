/*
 * Smoothly scrolls the fragment's questionList to currentIndex, reading the index when run
 * executes, not when the runnable is created.
 */
package app.quiz;

public final class NotifyListRunnable implements Runnable {

    public final QuestionnaireFragment owner;

    @Override
    public final void run() {
        owner.questionList.smoothScrollToPosition(this.owner.currentIndex);
    }

    public NotifyListRunnable(QuestionnaireFragment fragment) {
        this.owner = fragment;
    }
}
