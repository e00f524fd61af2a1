/*
 * Builds in-memory sample data for the learning cards and maps built-in app package names to store
 * icons. addMockData fills five top-level category lists with card entries. It wraps each filled
 * list with a title and appends it to FileTypeFiles. The lists live at file level and are shared
 * by every caller in the process, so they stay empty until addMockData runs, and each run rebuilds
 * them from scratch. getAppStoreIcon is independent of this data: it is a pure lookup from a
 * package-name string to a drawable resource id.
 */
package com.telnevio.smartv3.model

import com.telnevio.smartv3.R
import com.telnevio.smartv3.util.getStringById

/**
 * Outer list with one LearnCardItemList per category. After addMockData it holds exactly five
 * entries in a fixed order: animal at index 0, transportation at 1, vegetable at 2, fruit at 3 and
 * color at 4. Before that call it is empty.
 */
val FileTypeFiles: MutableList<LearnCardItemList> = ArrayList()

/**
 * Animal card entries; addMockData fills it with 17 items, from learn_card_animal_01 at index 0 to
 * learn_card_animal_17 at index 16.
 */
val mFileAnimalCardFiles: MutableList<LearnCardDataItem> = ArrayList()

/**
 * Transportation card entries; addMockData fills it with 12 items, numbered 01 to 12 in index
 * order.
 */
val mFileTransportatioCardFiles: MutableList<LearnCardDataItem> = ArrayList()

/**
 * Vegetable card entries; addMockData fills it with 11 items, numbered 01 to 11 in index order.
 */
val mFileVegetableCardFiles: MutableList<LearnCardDataItem> = ArrayList()

/**
 * Fruit card entries; addMockData fills it with 11 items, numbered 01 to 11 in index order.
 */
val mFileFruitCardFiles: MutableList<LearnCardDataItem> = ArrayList()

/**
 * Color card entries; addMockData fills it with 11 items, numbered 01 to 11 in index order.
 */
val mFileColorCardFiles: MutableList<LearnCardDataItem> = ArrayList()

/**
 * addMockData neither clears nor fills this list.
 */
val mOnLineAudioBookItemFiles: MutableList<AudioBookItem> = ArrayList()

/**
 * Rebuilds all card data in one pass. It clears the six card lists, then fills each category list
 * in turn and appends it under its title to FileTypeFiles. Each category is fully populated before
 * it is appended. A call leaves 62 card entries in total (17 + 12 + 11 + 11 + 11).
 */
fun addMockData() {
    // Clearing the outer list first keeps repeated calls idempotent. Without it a second call
    // would append five more category entries, giving ten.
    FileTypeFiles.clear()
    // Each category list is cleared too. Otherwise a second call would double it, for example to
    // 34 animal entries.
    mFileAnimalCardFiles.clear()
    mFileTransportatioCardFiles.clear()
    mFileVegetableCardFiles.clear()
    mFileFruitCardFiles.clear()
    mFileColorCardFiles.clear()

    /** Learning card Animal Card */
    mFileAnimalCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_animal_01),
            "8KB",
            false,
            R.mipmap.animal01
        )
    )
    // Entries keep insertion order, so this one, built from learn_card_animal_02 and animal02,
    // sits at index 1. Every card passes 0 as its first argument and false as its fourth.
    mFileAnimalCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_animal_02),
            "3KB",
            false,
            R.mipmap.animal02
        )
    )
    // The size label, such as "6KB", is a fixed text literal passed as is. Nothing here measures
    // or parses it.
    mFileAnimalCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_animal_03),
            "6KB",
            false,
            R.mipmap.animal03
        )
    )
    mFileAnimalCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_animal_04),
            "8KB",
            false,
            R.mipmap.animal04
        )
    )
    mFileAnimalCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_animal_05),
            "9KB",
            false,
            R.mipmap.animal05
        )
    )
    mFileAnimalCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_animal_06),
            "1KB",
            false,
            R.mipmap.animal06
        )
    )
    mFileAnimalCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_animal_07),
            "5KB",
            false,
            R.mipmap.animal07
        )
    )
    mFileAnimalCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_animal_08),
            "3KB",
            false,
            R.mipmap.animal08
        )
    )
    // Each entry pairs a string id and a mipmap id with the same number, here 09. Renumbering one
    // without the other mismatches the title and the image.
    mFileAnimalCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_animal_09),
            "7KB",
            false,
            R.mipmap.animal09
        )
    )
    mFileAnimalCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_animal_10),
            "9KB",
            false,
            R.mipmap.animal10
        )
    )
    mFileAnimalCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_animal_11),
            "4KB",
            false,
            R.mipmap.animal11
        )
    )
    mFileAnimalCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_animal_12),
            "6KB",
            false,
            R.mipmap.animal12
        )
    )
    mFileAnimalCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_animal_13),
            "5KB",
            false,
            R.mipmap.animal13
        )
    )
    mFileAnimalCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_animal_14),
            "5KB",
            false,
            R.mipmap.animal14
        )
    )
    mFileAnimalCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_animal_15),
            "1KB",
            false,
            R.mipmap.animal15
        )
    )
    mFileAnimalCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_animal_16),
            "8KB",
            false,
            R.mipmap.animal16
        )
    )
    // This is the last animal entry, at index 16. Its label "11KB" is the only two-digit size in
    // the animal group.
    mFileAnimalCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_animal_17),
            "11KB",
            false,
            R.mipmap.animal17
        )
    )
    // Appended only after all 17 animal entries are in place, this becomes FileTypeFiles[0]. The
    // list object itself is passed along with the title from learn_card_animal.
    FileTypeFiles.add(
        LearnCardItemList(
            getStringById(R.string.learn_card_animal),
            mFileAnimalCardFiles
        )
    )


    /** Learning card Transportation Card */
    mFileTransportatioCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_transportation_01),
            "10KB",
            false,
            R.mipmap.transportation01
        )
    )
    // The transportation block starts only after the animal group has been appended, so its
    // entries never mix with the animal list.
    mFileTransportatioCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_transportation_02),
            "9KB",
            false,
            R.mipmap.transportation02
        )
    )
    mFileTransportatioCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_transportation_03),
            "8KB",
            false,
            R.mipmap.transportation03
        )
    )
    mFileTransportatioCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_transportation_04),
            "5KB",
            false,
            R.mipmap.transportation04
        )
    )
    mFileTransportatioCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_transportation_05),
            "7KB",
            false,
            R.mipmap.transportation05
        )
    )
    mFileTransportatioCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_transportation_06),
            "8KB",
            false,
            R.mipmap.transportation06
        )
    )
    mFileTransportatioCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_transportation_07),
            "4KB",
            false,
            R.mipmap.transportation07
        )
    )
    mFileTransportatioCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_transportation_08),
            "6KB",
            false,
            R.mipmap.transportation08
        )
    )
    // Ninth transportation entry, at index 8.
    mFileTransportatioCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_transportation_09),
            "2KB",
            false,
            R.mipmap.transportation09
        )
    )
    mFileTransportatioCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_transportation_10),
            "8KB",
            false,
            R.mipmap.transportation10
        )
    )
    mFileTransportatioCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_transportation_11),
            "7KB",
            false,
            R.mipmap.transportation11
        )
    )
    mFileTransportatioCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_transportation_12),
            "8KB",
            false,
            R.mipmap.transportation12
        )
    )

    // Appended second, after the 12 transportation entries are filled, so it becomes
    // FileTypeFiles[1].
    FileTypeFiles.add(
        LearnCardItemList(
            getStringById(R.string.learn_card_transportation),
            mFileTransportatioCardFiles
        )
    )


    /**  Learning card Vegetable Card  */
    mFileVegetableCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_vegetable_01),
            "3KB",
            false,
            R.mipmap.vegetable01
        )
    )
    // Second vegetable entry, at index 1. The vegetable block follows the same
    // 0/title/size/false/image argument order as the other categories.
    mFileVegetableCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_vegetable_02),
            "5KB",
            false,
            R.mipmap.vegetable02
        )
    )
    mFileVegetableCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_vegetable_03),
            "6KB",
            false,
            R.mipmap.vegetable03
        )
    )
    mFileVegetableCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_vegetable_04),
            "8KB",
            false,
            R.mipmap.vegetable04
        )
    )
    mFileVegetableCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_vegetable_05),
            "9KB",
            false,
            R.mipmap.vegetable05
        )
    )
    mFileVegetableCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_vegetable_06),
            "7KB",
            false,
            R.mipmap.vegetable06
        )
    )
    mFileVegetableCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_vegetable_07),
            "2KB",
            false,
            R.mipmap.vegetable07
        )
    )
    mFileVegetableCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_vegetable_08),
            "3KB",
            false,
            R.mipmap.vegetable08
        )
    )
    mFileVegetableCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_vegetable_09),
            "4KB",
            false,
            R.mipmap.vegetable09
        )
    )
    mFileVegetableCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_vegetable_10),
            "5KB",
            false,
            R.mipmap.vegetable10
        )
    )
    // Last vegetable entry, at index 10.
    mFileVegetableCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_vegetable_11),
            "6KB",
            false,
            R.mipmap.vegetable11
        )
    )

    // Appended third, so the vegetable category becomes FileTypeFiles[2] with 11 entries.
    FileTypeFiles.add(
        LearnCardItemList(
            getStringById(R.string.learn_card_vegetable),
            mFileVegetableCardFiles
        )
    )


    /** Learning card Fruit Card */
    mFileFruitCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_fruit_01),
            "18KB",
            false,
            R.mipmap.fruit01
        )
    )
    // The fruit entries use larger labels (9KB to 20KB), but they are only display text and have
    // no effect on order.
    mFileFruitCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_fruit_02),
            "15KB",
            false,
            R.mipmap.fruit02
        )
    )
    mFileFruitCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_fruit_03),
            "12KB",
            false,
            R.mipmap.fruit03
        )
    )
    mFileFruitCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_fruit_04),
            "9KB",
            false,
            R.mipmap.fruit04
        )
    )
    mFileFruitCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_fruit_05),
            "11KB",
            false,
            R.mipmap.fruit05
        )
    )
    mFileFruitCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_fruit_06),
            "13KB",
            false,
            R.mipmap.fruit06
        )
    )
    mFileFruitCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_fruit_07),
            "16KB",
            false,
            R.mipmap.fruit07
        )
    )
    mFileFruitCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_fruit_08),
            "14KB",
            false,
            R.mipmap.fruit08
        )
    )
    mFileFruitCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_fruit_09),
            "17KB",
            false,
            R.mipmap.fruit09
        )
    )
    mFileFruitCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_fruit_10),
            "19KB",
            false,
            R.mipmap.fruit10
        )
    )
    // Last fruit entry, at index 10.
    mFileFruitCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_fruit_11),
            "20KB",
            false,
            R.mipmap.fruit11
        )
    )

    // Appended fourth as FileTypeFiles[3]. Its title id is learn_card_fruit_class, not the bare
    // category name pattern used by the first three groups.
    FileTypeFiles.add(
        LearnCardItemList(
            getStringById(R.string.learn_card_fruit_class),
            mFileFruitCardFiles
        )
    )


    /** Learning card Color Card */
    mFileColorCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_color_01),
            "5KB",
            false,
            R.mipmap.color01
        )
    )
    // Second color entry, at index 1.
    mFileColorCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_color_02),
            "15KB",
            false,
            R.mipmap.color02
        )
    )
    mFileColorCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_color_03),
            "8KB",
            false,
            R.mipmap.color03
        )
    )
    mFileColorCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_color_04),
            "9KB",
            false,
            R.mipmap.color04
        )
    )
    mFileColorCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_color_05),
            "7KB",
            false,
            R.mipmap.color05
        )
    )
    mFileColorCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_color_06),
            "6KB",
            false,
            R.mipmap.color06
        )
    )
    mFileColorCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_color_07),
            "4KB",
            false,
            R.mipmap.color07
        )
    )
    mFileColorCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_color_08),
            "3KB",
            false,
            R.mipmap.color08
        )
    )
    mFileColorCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_color_09),
            "2KB",
            false,
            R.mipmap.color09
        )
    )
    mFileColorCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_color_10),
            "5KB",
            false,
            R.mipmap.color10
        )
    )
    // Last color entry, at index 10.
    mFileColorCardFiles.add(
        LearnCardDataItem(
            0,
            getStringById(R.string.learn_card_color_11),
            "11KB",
            false,
            R.mipmap.color11
        )
    )

    // Appended last as FileTypeFiles[4]. Its title comes from learn_card_color_class, and this
    // ends the rebuild with five categories.
    FileTypeFiles.add(
        LearnCardItemList(
            getStringById(R.string.learn_card_color_class),
            mFileColorCardFiles
        )
    )

}

/**
 * Returns a drawable resource id for a package-name string by exact, case-sensitive comparison
 * against seven fixed names. For example, "built-in.stock" gives app_store_game01 and
 * "built-in.navigation" gives app_store_tool02. It never throws and never returns null, since
 * every input reaches a branch.
 */
fun getAppStoreIcon(packageName: String): Int {
    // Branch order does not matter because the keys are distinct literals. Only one branch can
    // match a given string.
    return when (packageName) {
        "built-in.world_clock" -> {
            // "built-in.world_clock" shares this icon with the fallback branch. A caller cannot
            // tell from the returned id alone whether the name was known.
            R.drawable.app_store_game02
        }
        "built-in.game_ttt" -> {
            // "built-in.game_ttt" maps to app_store_game04.
            R.drawable.app_store_game04
        }
        "built-in.stock" -> {
            R.drawable.app_store_game01
        }
        "built-in.navigation" -> {
            R.drawable.app_store_tool02
        }

        "built-in.alipay" -> {
            // Note that four distinct game icons and two tool icons are spread across these keys.
            // The numeric suffixes do not follow the order of the branches.
            R.drawable.app_store_tool01
        }
        "built-in.game_2048" -> {
            R.drawable.app_store_game03
        }
        "built-in.game_plan" -> {
            // "built-in.game_plan" maps to app_store_game05, the highest-numbered game icon used
            // here.
            R.drawable.app_store_game05
        }

        else -> {
            // Any other string, including an empty one or one differing only in case such as
            // "Built-in.stock", falls back to app_store_game02.
            R.drawable.app_store_game02
        }
    }
}
