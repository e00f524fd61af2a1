/*
 * Robolectric tests of the card data and the icon lookup in FileTransmissionKt. addMockData runs
 * twice and the result still holds exactly five categories of 17, 12, 11, 11 and 11 cards, so the
 * lists are rebuilt rather than appended to. getAppStoreIcon maps a package string to a drawable
 * and matches letter case exactly.
 */
package com.telnevio.smartv3.model;

import static org.junit.Assert.assertEquals;

import com.telnevio.smartv3.R;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** addMockData fills the card lists and categories from the app's strings; getAppStoreIcon maps packages. */
@RunWith(RobolectricTestRunner.class)
public class FileTransmissionTest {
    @Test
    public void fillsFiveCategoriesInOrderAndRebuildsOnRepeat() {
        FileTransmissionKt.addMockData();
        // If the second call appended, every count below would double.
        FileTransmissionKt.addMockData();

        List<String> titles = new ArrayList<>();
        List<Integer> counts = new ArrayList<>();
        for (LearnCardItemList category : FileTransmissionKt.getFileTypeFiles()) {
            titles.add(category.getTitle());
            counts.add(category.getCards().size());
        }
        assertEquals(List.of("Animals", "Transportation", "Vegetables", "Fruits", "Colors"), titles);
        assertEquals(List.of(17, 12, 11, 11, 11), counts);
        // Each card carries a name, a size string and a mipmap image; the first animal is Cat with
        // animal01 and the eleventh colour is Gray with color11.
        assertEquals(new LearnCardDataItem(0, "Cat", "8KB", false, R.mipmap.animal01),
                FileTransmissionKt.getMFileAnimalCardFiles().get(0));
        assertEquals(new LearnCardDataItem(0, "Gray", "11KB", false, R.mipmap.color11),
                FileTransmissionKt.getMFileColorCardFiles().get(10));
    }

    @Test
    public void appStoreIconsByExactPackage() {
        assertEquals(R.drawable.app_store_tool02, FileTransmissionKt.getAppStoreIcon("built-in.navigation"));
        assertEquals(R.drawable.app_store_game05, FileTransmissionKt.getAppStoreIcon("built-in.game_plan"));
        // Only the capital G differs from the line above, yet the drawable is different.
        assertEquals(R.drawable.app_store_game02, FileTransmissionKt.getAppStoreIcon("built-in.Game_plan"));
    }
}
