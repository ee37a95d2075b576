/*
 * Shows a static FAQ screen in which six question strings become the groups of an expandable list
 * and each question's answer lines become its children. The data reaches
 * CustomExpandableListAdapter as a title list plus a map from title to answers. onCreate must
 * build the title list before the map, because the map is filled by walking that list. The
 * toolbar's up arrow is routed to the back action.
 */
package com.welvinex.Activity;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.Toolbar;
import android.view.MenuItem;
import android.view.View;
import android.widget.ExpandableListAdapter;
import android.widget.ExpandableListView;

import com.welvinex.Adapter.CustomExpandableListAdapter;
import com.welvinex.R;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FaqActivity extends AppCompatActivity {
    ExpandableListView expandableListView;
    ExpandableListAdapter expandableListAdapter;
    /**
     * Group titles in display order; they are also the keys of expandableListDetail.
     */
    List<String> expandableListTitle;
    Map<String, List<String>> expandableListDetail;
    /**
     * Scratch list that loadChild replaces on every call; createCollection stores whatever list it
     * holds at the moment it puts each map entry.
     */
    List<String> childList;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_faq);

        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle("FAQ");

        // Order matters: createCollection iterates expandableListTitle and calls get on it, so
        // running it first would hit a null list and throw a NullPointerException.
        createGroupList();
        createCollection();
        expandableListView = findViewById(R.id.expandableListView);
        expandableListAdapter = new CustomExpandableListAdapter(this,expandableListTitle,expandableListDetail);
        expandableListView.setAdapter(expandableListAdapter);
        expandableListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });
        expandableListView.setOnGroupCollapseListener(new ExpandableListView.OnGroupCollapseListener() {
            @Override
            public void onGroupCollapse(int groupPosition) {

            }
        });
        expandableListView.setOnChildClickListener(new ExpandableListView.OnChildClickListener() {
            @Override
            public boolean onChildClick(ExpandableListView parent, View v, int groupPosition, int childPosition, long id) {

                // Returning false reports the click as not consumed by this listener.
                return false;
            }
        });

    }

    private void createGroupList() {
        expandableListTitle=new ArrayList<>();
        expandableListTitle.add("How to Refresh?");
        expandableListTitle.add("I can't see my Saved Statuses in Gallery");
        expandableListTitle.add("Where  are Statuses Saved");
        expandableListTitle.add("Not all the Statuses are shown in app");
        expandableListTitle.add("I want to delete an old status file");
        expandableListTitle.add("What about the multiple Save/Delete");

    }
    /**
     * Pairs each title with its answers by position. A title is compared with the titles at
     * indexes 0 to 5, and the first equal one picks the list. The sixth title gets the empty list,
     * so that group expands to nothing. Because equals compares text, two titles with the same
     * text would both get the answers of the earlier index. A title past index 5 matches nothing,
     * so childList still holds the previous title's list and that list is stored again.
     */
    private  void createCollection() {
        List<String> refresh = new ArrayList<>();
        refresh.add("Just Pull the Screen to Refresh?");

        List<String> gallery = new ArrayList<>();
        gallery.add("Sometime, The Android Gallery is Slow to Load the Saved Images/Video...");
        gallery.add("Don't Worry,Your Statuses are Saved but may take some time to slow up in Galley :)");
        gallery.add("You can find save status under internal storage/welvinex/  or you can refresh the ux player home page :)");

        List<String> location = new ArrayList<>();
        location.add("Your Saved Statuses can be found in the 'UX Player' folder in Internal Storage :)");

        List<String> not = new ArrayList<>();
        not.add("This may happen if you haven't seen a Status especially for Video Statuses. :)");
        not.add("First,See the Status then open UX Player App/do a refresh,You Will See All the Statues :)");
        not.add("Note :You need to see Video Status Completely,then only you can see that video in UX Player.");
        not.add("Still Not Working? Tap the 'Send Log' Button/we'll try to fix the issue...");

        List<String> delete = new ArrayList<>();
        delete.add("Select any Status in UX Player App via Multi-Selection, Select Delete Icon from the Toolbar/Confirm! :)");

        ArrayList<String> list = new ArrayList<>();

        // A LinkedHashMap keeps entries in insertion order, which here follows the title list; a
        // repeated title would overwrite its earlier entry.
        expandableListDetail = new LinkedHashMap<>();
        for (String title:expandableListTitle) {
            if(title.equals(expandableListTitle.get(0))) {
                loadChild(refresh);
            } else if (title.equals(expandableListTitle.get(1))) {
                loadChild(gallery);
            } else if (title.equals(expandableListTitle.get(2))) {
                loadChild(location);
            } else if (title.equals(expandableListTitle.get(3))) {
                loadChild(not);
            } else if (title.equals(expandableListTitle.get(4))) {
                loadChild(delete);
            } else if (title.equals(expandableListTitle.get(5))) {
                loadChild(list);
            }
            expandableListDetail.put(title,childList);
        }

    }
    /**
     * Builds a fresh list holding a copy of model's items, so each map entry gets its own list
     * instead of all sharing one.
     */
    private void loadChild(List<String> model) {
        childList = new ArrayList<>();
        for (String detail: model) {
            childList.add(detail);
        }
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The toolbar's up arrow reports android.R.id.home and is treated as back; the call still
        // falls through to super, whose result is returned.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }
}
