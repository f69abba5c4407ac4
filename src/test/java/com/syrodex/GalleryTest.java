/*
 * Checks the gallery flow on Robolectric: the album grid, the picture grid for one album, the
 * retry on an empty album, and the full view with its captions. Each test launches
 * GalleryCategoriesScreen, taps a cell, builds the screen that tap started and settles background
 * work before asserting, so feed calls and image loads have run.
 */
package com.syrodex;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Gallery;
import android.widget.GridView;
import android.widget.ImageView;

import com.ashokgehlot.app.R;
import com.syrodex.gallery.GalleryCategoriesScreen;

import org.junit.Test;

public class GalleryTest extends ScreenTestBase {

	@Test
	public void albumsShowCoverAndName() {
		// launch() settles, so the categories feed has been fetched and the grid adapter filled
		// before the count is checked.
		GalleryCategoriesScreen screen = launch(GalleryCategoriesScreen.class);
		assertEquals(3, ((GridView) screen.findViewById(R.id.pictures_grid_view)).getAdapter().getCount());
		View cell = row(screen, R.id.pictures_grid_view, 1);
		// Building the cell can queue an image load; the drawable is set only after settle() runs
		// that task.
		settle();
		assertEquals("Visits", text(cell, R.id.grid_text_view));
		assertNotNull(((ImageView) cell.findViewById(R.id.grid_image_view)).getDrawable());
	}

	@Test
	public void albumShowsOnlyItsOwnPictures() throws Exception {
		GalleryCategoriesScreen screen = launch(GalleryCategoriesScreen.class);
		// The pictures call sends this album's cat_id, and the server keeps only pictures whose
		// cat_id matches, so the grid shows just one picture.
		tapRow(screen, R.id.pictures_grid_view, 1);
		Activity pictures = openStarted();
		assertEquals(1, ((GridView) pictures.findViewById(R.id.pictures_grid_view)).getAdapter().getCount());
		View cell = row(pictures, R.id.pictures_grid_view, 0);
		settle();
		// The image view's tag holds the URL the picture was loaded from.
		assertEquals("http://images.example/admin/uploads/sample3.png", cell.findViewById(R.id.grid_image_view).getTag());
		assertNotNull(((ImageView) cell.findViewById(R.id.grid_image_view)).getDrawable());
	}

	@Test
	public void emptyAlbumIsFetchedOnceMoreThenReportedEmpty() throws Exception {
		GalleryCategoriesScreen screen = launch(GalleryCategoriesScreen.class);
		tapRow(screen, R.id.pictures_grid_view, 2);
		// buildStarted() is used instead of openStarted() so this settle's count can be checked: 2
		// is the first fetch plus one more before the toast.
		buildStarted();
		assertEquals(2, settle());
		assertEquals("No Photos available!", toast());
	}

	@Test
	public void pictureOpensFullViewAtItWithCaptionsThatATapToggles() throws Exception {
		GalleryCategoriesScreen screen = launch(GalleryCategoriesScreen.class);
		tapRow(screen, R.id.pictures_grid_view, 0);
		Activity pictures = openStarted();
		assertEquals(3, ((GridView) pictures.findViewById(R.id.pictures_grid_view)).getAdapter().getCount());
		tapRow(pictures, R.id.pictures_grid_view, 1);
		Activity full = openStarted();
		Gallery gallery = (Gallery) full.findViewById(R.id.gallery);
		// The full view opens selected at the tapped picture, position 1, not at the first.
		assertEquals(1, gallery.getSelectedItemPosition());
		View shown = gallery.getSelectedView();
		assertEquals("Dancers", text(shown, R.id.title_textview));
		assertEquals("Folk dancers on the stage.", text(shown, R.id.desc_textview));
		// Dates derive from the time of the server's start, so only the dd-MM-20yy shape is
		// checked.
		assertTrue(text(shown, R.id.date_time_textview).matches("\\d\\d-\\d\\d-20\\d\\d"));
		assertNotNull(((ImageView) shown.findViewById(R.id.grid_image_view)).getDrawable());

		// The first tap on the shown picture hides title and description; a second tap brings them
		// back.
		gallery.performItemClick(shown, 1, 1);
		assertEquals(View.INVISIBLE, shown.findViewById(R.id.title_textview).getVisibility());
		assertEquals(View.INVISIBLE, shown.findViewById(R.id.desc_textview).getVisibility());
		gallery.performItemClick(shown, 1, 1);
		assertEquals(View.VISIBLE, shown.findViewById(R.id.title_textview).getVisibility());
		assertEquals(View.VISIBLE, shown.findViewById(R.id.desc_textview).getVisibility());
	}
}
