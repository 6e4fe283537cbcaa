/*
 * Runs in two modes, set in onCreate from the launching intent. Without EXTRA_APPWIDGET_ID,
 * appWidgetId stays INVALID_APPWIDGET_ID and the screen only lists accounts. With it,
 * isConfiguring() is true, and ItemActionListener calls bindWidget when a card is tapped. The list
 * is a RecyclerView built in code, with no layout file, and it gets each new list from
 * UserViewModel's users through submitList. The options menu shows a search dialog, or starts
 * CommonActivity with AboutFragment's class name.
 */
package com.android.cf.bzfs;

import android.appwidget.AppWidgetManager;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.about.AboutFragment;
import app.search.FansAdapter;
import app.search.SearchFragment;
import app.user.viewmodel.UserViewModel;
import app.user.viewmodel.UserViewModelFactory;

import d.a.a.d_2;

import jo.aec.ba.CommonActivity;

/**
 * Main screen and the widget's configure screen: the followed accounts, newest first. Opened with
 * a widget id, picking an account binds it to that widget.
 */
public final class FansAppConfigure extends AppCompatActivity {
    public int appWidgetId = AppWidgetManager.INVALID_APPWIDGET_ID;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must be read before any check of isConfiguring. Cards can call back into this
        // activity as soon as the list shows.
        appWidgetId = getIntent().getIntExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, AppWidgetManager.INVALID_APPWIDGET_ID);
        if (isConfiguring()) {
            // Backing out leaves the widget unplaced.
            setResult(RESULT_CANCELED);
        }
        RecyclerView list = new RecyclerView(this);
        list.setLayoutManager(new LinearLayoutManager(this));
        FansAdapter adapter = new FansAdapter();
        list.setAdapter(adapter);
        setContentView(list);
        UserViewModelFactory factory = new UserViewModelFactory(((FansApplication) getApplication()).getRepository());
        // Observing with this activity as lifecycle owner delivers lists only while it is started,
        // and stops when it is destroyed.
        new ViewModelProvider(this, factory).get(UserViewModel.class).getUsers().observe(this, adapter::submitList);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Adding items by id lets onOptionsItemSelected, and tests calling clickMenuItem, find
        // them by the same R ids.
        menu.add(Menu.NONE, R.id.search, Menu.NONE, R.string.search);
        menu.add(Menu.NONE, R.id.about, Menu.NONE, R.string.about);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.search) {
            new SearchFragment().show(getSupportFragmentManager(), "search");
            return true;
        }
        if (item.getItemId() == R.id.about) {
            startActivity(new Intent(this, CommonActivity.class).putExtra(CommonActivity.EXTRA_FRAGMENT, AboutFragment.class.getName()));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    public boolean isConfiguring() {
        return appWidgetId != AppWidgetManager.INVALID_APPWIDGET_ID;
    }

    /** Stores uid under the widget being configured, draws the widget and returns it placed. */
    public void bindWidget(String uid) {
        // The uid is stored under the widget id written as a decimal string. refreshAll runs after
        // the write, so the redraw can find the new binding.
        d_2.C().edit().putString(String.valueOf(appWidgetId), uid).apply();
        new FansAppWidgetProvider().refreshAll(this);
        // RESULT_OK with the same widget id replaces the RESULT_CANCELED set in onCreate, so the
        // host keeps the widget.
        setResult(RESULT_OK, new Intent().putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, appWidgetId));
        finish();
    }
}
