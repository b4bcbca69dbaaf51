package standin.server

import org.junit.Assert.assertEquals
import org.junit.Test

/** How the stand-in paper service scores an item from its key (the analysis and the first page rest on it). */
class PaperAreaScoringTest {
    @Test
    fun choiceAndBlankAreRightOrWrong() {
        assertEquals(1.0, PaperArea.rate(1, "B", "B"), 0.0)
        assertEquals(0.0, PaperArea.rate(1, "B", "C"), 0.0)
        // a blank takes any of its "$/" alternatives, whatever the case, spacing and end stop
        assertEquals(1.0, PaperArea.rate(2, "library$/the library", " The  Library. "), 0.0)
        assertEquals(0.0, PaperArea.rate(2, "library$/the library", "school"), 0.0)
    }

    @Test
    fun writtenAnswerScoresTheShareOfTheKeysWords() {
        assertEquals(1.0, PaperArea.rate(4, "He went to the park", "he went to the park!"), 0.0)
        assertEquals(0.5, PaperArea.rate(4, "She borrows two books", "two books"), 0.0)
        // markup in the key is not counted as words
        assertEquals(0.67, PaperArea.rate(4, "<p>I like <b>tea</b></p>", "I like coffee"), 0.0)
    }

    @Test
    fun emptyAnswerScoresNothing() {
        assertEquals(0.0, PaperArea.rate(1, "A", ""), 0.0)
        assertEquals(0.0, PaperArea.rate(4, "My school is big", "  "), 0.0)
    }
}
