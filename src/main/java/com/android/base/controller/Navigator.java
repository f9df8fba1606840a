/*
 * Keeps a stack of fragment tags for one activity's support FragmentManager and drives fragment
 * transactions from it. The list holds the tags in push order, with the last tag as the top, and
 * the set holds the same tags for quick membership and duplicate checks. Fragments register
 * themselves through push and unregister through remove, while popTo and addTo build and commit
 * transactions with state loss allowed. Pause and resume notices reach a fragment only while its
 * tag is the current top. Once release has run, the instance must not be used again.
 */
package com.android.base.controller;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.android.base.helper.Logger2;

import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;
import java.util.Set;

import app.strings.StringLookup;
import app.util2.CollectionUtils;
import util.TextChecks;

public class Navigator {

    /**
     * Thrown by addFragment when the fragment's tag is already in tagSet, so one tag never maps to
     * two added fragments.
     */
    public class DuplicateTagException extends Exception {
        public DuplicateTagException() {
            super(StringLookup.lookup("", ""));
        }
    }

    private FragmentActivity activity;
    /**
     * When set, the next push drops the last tag before adding the new one, so the new fragment
     * takes the old one's place instead of stacking on it; push and clearAll reset it.
     */
    private boolean replacing;
    /**
     * The order of the stack: the last element is the current top tag, as read by currentTag.
     */
    private List<String> fragmentTags;
    private Set<String> tagSet;

    public Navigator(FragmentActivity activity) {
        this.activity = activity;
        this.fragmentTags = new LinkedList<>();
        this.tagSet = new HashSet<>();
        this.replacing = false;
    }

    /**
     * Each removal is committed in its own transaction with state loss allowed, so clearing still
     * works after the activity has saved its state; tags whose fragment is no longer found are
     * skipped.
     */
    public Navigator clearAll() {
        // remove every fragment this navigator has seen
        if (CollectionUtils.isSetNotEmpty(tagSet)) {
            for (String tag : tagSet) {
                FragmentTransaction ft = getFragmentManager().beginTransaction();
                Fragment removable = findFragment(tag);
                if (removable != null) {
                    ft.remove(removable).commitAllowingStateLoss();
                }
            }
            tagSet.clear();
        }
        if (CollectionUtils.isListNotEmpty(fragmentTags)) {
            fragmentTags.clear();
        }
        replacing = false;
        return this;
    }

    /**
     * An unknown tag gives popToTag nothing to do, so an empty transaction is committed and the
     * stack is unchanged.
     */
    public Navigator popTo(String tag) {
        popToTag(tag, true).commitAllowingStateLoss();
        return this;
    }

    /**
     * findFragment turns a null tag into null, so this yields null when no top tag is returned.
     */
    public <N extends FragmentContract> N currentFragment() {
        return findFragment(currentTag());
    }

    public String currentTag() {
        return CollectionUtils.last(fragmentTags);
    }

    /**
     * Only builds the transaction and leaves fragmentTags alone; each list entry goes later, when
     * the removed fragment calls remove from onDestroyView. Example: with tags [A, B, C, D],
     * popping to C removes D and C and shows B, while popping to A removes D, C, B and A and shows
     * nothing.
     */
    private FragmentTransaction popToTag(String tag, boolean show) {
        FragmentTransaction ft = getFragmentManager().beginTransaction();
        int popTo = fragmentTags.indexOf(tag);
        if (popTo > -1) {
            // remove fragments from last to requested
            for (int i = fragmentTags.size() - 1; i > popTo; --i) {
                String tagToRemove = fragmentTags.get(i);
                Logger2.log(StringLookup.lookup("", ""), tagToRemove);
                Fragment removable = findFragment(tagToRemove);
                if (removable != null) {
                    ft.remove(removable);
                }
            }
            // finally remove requested
            Logger2.log(StringLookup.lookup("", ""), tag, fragmentTags);
            Fragment fragmentToRemove = findFragment(tag);
            if (fragmentToRemove != null) {
                ft.remove(fragmentToRemove);
            }

            // popTo - 1 is the index just below the popped tag; when it is -1, the popped tag was
            // the bottom and nothing is left to show.
            if (show && popTo - 1 > -1) {
                // show previous (if we have at least one valid topToShow)
                FragmentContract topToShow = findFragment(fragmentTags.get(popTo - 1));
                showFragment(ft, topToShow);
            }
        }
        return ft;
    }

    /**
     * Called from NoUseFragment.onResume, so only the top fragment receives onShown.
     */
    public Navigator resumeIfTop(FragmentContract fragment) {
        if (isTop(fragment)) {
            resumeFragment(fragment);
        }
        return this;
    }

    public Navigator pauseIfTop(FragmentContract fragment) {
        if (isTop(fragment)) {
            pauseFragment(fragment);
        }
        return this;
    }

    public boolean isTagged(FragmentContract fragment) {
        return fragment != null && isTagPresent(fragment.tag());
    }

    public boolean isTagPresent(String tag) {
        return tagSet.contains(tag);
    }

    /**
     * Pauses the old top before the new tag is added, because currentFragment must still resolve
     * to the old fragment. List.add does not deduplicate, so the same tag pushed twice appears
     * twice in the list but once in the set.
     */
    public Navigator push(FragmentContract fragment) {
        if (fragment != null) {
            String tag = fragment.tag();
            pauseFragment(currentFragment());
            if (replacing) {
                replacing = false;
                fragmentTags.remove(fragmentTags.size() - 1);
            }
            fragmentTags.add(tag);
            tagSet.add(tag);
            fragment.notifyClose();
            Logger2.log(StringLookup.lookup("", ""), tag, fragmentTags);
        }
        return this;
    }

    /**
     * stage is the container view id, and values of zero or less are ignored. The tag is not
     * pushed here, because the fragment pushes itself in onActivityCreated.
     */
    public Navigator addTo(FragmentContract fragment, int stage) throws DuplicateTagException {
        if (fragment != null && stage > 0) {
            FragmentTransaction ft = getFragmentManager().beginTransaction();
            FragmentTransaction added = addFragment(fragment, stage, ft, false);
            added.commitAllowingStateLoss();
        }
        return this;
    }

    protected Navigator resumeFragment(FragmentContract fragment) {
        if (fragment != null) {
            fragment.onShown();
        }
        return this;
    }

    /**
     * List.remove(Object) drops only the first matching tag. onClose delivers the fragment's
     * result before the new top is resumed.
     */
    public Navigator remove(FragmentContract fragment) {
        if (fragment != null) {
            String tag = fragment.tag();
            fragmentTags.remove(tag);
            tagSet.remove(tag);
            fragment.onClose();
            // resume the fragment that is now on top
            resumeFragment(currentFragment());
            Logger2.log(StringLookup.lookup("", ""), tag, fragmentTags);
        }
        return this;
    }

    /**
     * The fragment is shown only when it is not already visible, so repeated calls add no extra
     * show operation.
     */
    private Navigator showFragment(FragmentTransaction ft, FragmentContract fragment) {
        if (fragment != null && !fragment.isVisible()) {
            ft.show((Fragment) fragment);
        }
        return this;
    }

    /**
     * Clears and nulls the tag list and drops the activity; any later call that touches either one
     * throws NullPointerException.
     */
    public Navigator release() {
        this.activity = null;
        this.fragmentTags.clear();
        this.fragmentTags = null;
        return this;
    }

    protected Navigator pauseFragment(FragmentContract fragment) {
        if (fragment != null) {
            fragment.ensureAlive();
        }
        return this;
    }

    public boolean isTop(FragmentContract fragment) {
        return fragment != null && TextChecks.matches(fragment.tag(), currentTag());
    }

    /**
     * The fragment is hidden only when it is currently visible.
     */
    private Navigator hideFragment(FragmentTransaction ft, FragmentContract fragment) {
        if (fragment != null && fragment.isVisible()) {
            ft.hide((Fragment) fragment);
        }
        return this;
    }

    /**
     * sub-class may override
     */
    public <N extends FragmentContract> N findFragment(String tag) {
        // The cast is unchecked, so a fragment of another type surfaces as a ClassCastException
        // where the caller assigns the result.
        return tag == null ? null : (N) getFragmentManager().findFragmentByTag(tag);
    }

    /**
     * sub-class may override
     */
    protected FragmentManager getFragmentManager() {
        return activity.getSupportFragmentManager();
    }

    /**
     * A fragment that is already attached is shown instead of added again. With hideCurrent set,
     * the top fragment is hidden in the same transaction before the new one appears.
     */
    private FragmentTransaction addFragment(FragmentContract fragment, int viewId, FragmentTransaction ft,
                                                  boolean hideCurrent) throws DuplicateTagException {
        if (isTagged(fragment)) {
            throw new DuplicateTagException();
        }
        Logger2.log(StringLookup.lookup("", ""), fragment.tag(), fragmentTags);

        if (hideCurrent) {
            FragmentContract current = currentFragment();
            hideFragment(ft, current);
        }

        Fragment uiFragment = (Fragment) fragment;
        if (!uiFragment.isAdded()) {
            ft.add(viewId, uiFragment, fragment.tag());
        } else {
            ft.show(uiFragment);
        }

        return ft;
    }
}
