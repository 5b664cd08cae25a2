package io.mattcarroll.hover;

import android.view.View;
import android.widget.ImageButton;

import java.util.List;

/**
 * Stand-in for the Hover library's HoverMenu (io.mattcarroll.hover, served by no registry): the
 * sections a HoverView shows, each a tab button, its content and an optional preview beside it.
 */
public abstract class HoverMenu {

    public abstract String getId();

    public abstract int getSectionCount();

    public abstract Section getSection(int index);

    public abstract Section getSection(SectionId sectionId);

    public abstract List<Section> getSections();

    public static class SectionId {
        private final String id;

        public SectionId(String id) {
            this.id = id;
        }
    }

    public static class Section {
        private final SectionId id;
        private final ImageButton tabView;
        private final Content content;
        private final View previewView;

        public Section(SectionId id, ImageButton tabView, Content content, View previewView) {
            this.id = id;
            this.tabView = tabView;
            this.content = content;
            this.previewView = previewView;
        }

        public ImageButton getTabView() {
            return tabView;
        }

        public View getPreviewView() {
            return previewView;
        }
    }
}
