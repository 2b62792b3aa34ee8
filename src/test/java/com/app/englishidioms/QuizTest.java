/*
 * Drives the quiz flow: main menu rows 7 and 8 list the idiom and phrasal verb quizzes, a quiz row
 * opens its questions, and submit scores the picked answers and colours the options. pick clicks a
 * radio button in a row already on screen. group asks the adapter to draw a new row, so colours
 * and visibility are read as the list would draw them after submit.
 */
package com.app.englishidioms;

import static com.app.englishidioms.Taps.*;
import static org.junit.Assert.*;

import android.graphics.Color;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;
import java.util.Collections;

/** Job 11: quiz categories, answers and the score. */
@RunWith(RobolectricTestRunner.class)
public class QuizTest {
    private final MainActivity main = start();
    private final ListView menu = main.findViewById(R.id.lstList);

    @Test
    public void submitScoresTheAnswersAndColoursThem() {
        // Row 8 lists the phrasal verb quizzes. Row 7 then opens the idiom quizzes used for the
        // rest of the test.
        Activity_Category_only verbQuizzes = tap(main, menu, 8, Activity_Category_only.class);
        assertEquals(Collections.singletonList("Phrasal Verb Quiz 1"), rows(verbQuizzes.findViewById(R.id.lstList), R.id.textTitle));
        Activity_Category_only quizzes = tap(main, menu, 7, Activity_Category_only.class);
        ListView categories = quizzes.findViewById(R.id.lstList);
        assertEquals(Arrays.asList("Idioms Quiz 1", "Idioms Quiz 2"), rows(categories, R.id.textTitle));

        Activity_Quiz quiz = tap(quizzes, categories, 0, Activity_Quiz.class);
        ListView questions = quiz.findViewById(R.id.lstList);
        assertEquals(Arrays.asList("Very sweet", "Very easy", "Very small"), options(questions, 0));
        // Question 0 gets option 1, its right answer. Question 1 gets option 0, a wrong one; its
        // right answer is option 2.
        pick(questions, 0, 1);
        pick(questions, 1, 0);
        View submit = quiz.findViewById(R.id.bttSubmit);
        submit.performClick();

        // One right answer out of two gives 1/2, and the submit button is hidden once the score
        // shows.
        assertEquals("Final Score: 1/2", ((TextView) quiz.findViewById(R.id.txtBottomInfo)).getText().toString());
        assertEquals(View.GONE, submit.getVisibility());
        RadioGroup first = group(questions, 0);
        // The right option turns green, a wrong pick turns red, and options not picked stay black.
        assertEquals(Color.GREEN, ((RadioButton) first.getChildAt(1)).getCurrentTextColor());
        assertEquals(Color.BLACK, ((RadioButton) first.getChildAt(0)).getCurrentTextColor());
        RadioGroup second = group(questions, 1);
        assertEquals(Color.RED, ((RadioButton) second.getChildAt(0)).getCurrentTextColor());
        assertEquals(Color.GREEN, ((RadioButton) second.getChildAt(2)).getCurrentTextColor());
        // The second line shows under question 0, answered right, and stays gone under question 1,
        // answered wrong.
        View firstRow = questions.getAdapter().getView(0, null, questions);
        assertEquals(View.VISIBLE, firstRow.findViewById(R.id.bottomtext).getVisibility());
        assertEquals(View.GONE, questions.getAdapter().getView(1, null, questions).findViewById(R.id.bottomtext).getVisibility());
    }

    @Test
    public void quizCategoriesStayListedWhenRotated() {
        Activity_Category_only quizzes = tapAndRotate(main, menu, 7, Activity_Category_only.class);
        assertEquals(Arrays.asList("Idioms Quiz 1", "Idioms Quiz 2"), rows(quizzes.findViewById(R.id.lstList), R.id.textTitle));
    }

    @Test
    public void aChangedAnswerCountsOnceAndAnUnansweredQuestionIsNotRight() {
        Activity_Category_only quizzes = tap(main, menu, 7, Activity_Category_only.class);
        Activity_Quiz quiz = tap(quizzes, quizzes.findViewById(R.id.lstList), 0, Activity_Quiz.class);
        ListView questions = quiz.findViewById(R.id.lstList);
        // Switching question 0 from option 1, its right answer, to option 2 replaces the answer
        // rather than adding one. Question 1 is never answered and does not count as right, so the
        // score is 0/2.
        pick(questions, 0, 1);
        pick(questions, 0, 2);
        quiz.findViewById(R.id.bttSubmit).performClick();

        assertEquals("Final Score: 0/2", ((TextView) quiz.findViewById(R.id.txtBottomInfo)).getText().toString());
    }

    /**
     * Uses the list's current child view, so the question must already be laid out on screen.
     */
    private static void pick(ListView questions, int question, int option) {
        ((RadioButton) ((RadioGroup) questions.getChildAt(question).findViewById(R.id.mRadioGroup)).getChildAt(option)).performClick();
    }

    /** The options of a question as the list draws it now. */
    private static RadioGroup group(ListView questions, int question) {
        return questions.getAdapter().getView(question, null, questions).findViewById(R.id.mRadioGroup);
    }

    /**
     * The text of each radio button of a question, in order.
     */
    private static java.util.List<String> options(ListView questions, int question) {
        RadioGroup group = group(questions, question);
        java.util.List<String> texts = new java.util.ArrayList<String>();
        for (int i = 0; i < group.getChildCount(); i++)
            texts.add(((RadioButton) group.getChildAt(i)).getText().toString());
        return texts;
    }
}
