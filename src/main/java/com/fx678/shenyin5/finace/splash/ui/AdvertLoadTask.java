/*
 * Fetches the advert list off the UI thread and stores it in the splash activity's adverts field.
 * onPreExecute creates the loader on the UI thread, and doInBackground fetches from a fixed
 * address while ignoring its parameters. onPostExecute then writes the result back on the UI
 * thread, where LogoA reads it once the fade ends.
 */
package com.fx678.shenyin5.finace.splash.ui;

import android.os.AsyncTask;

import com.fx678.shenyin5.finace.a0000.tools.AdvertItem;
import com.fx678.shenyin5.finace.alert.loader.JsonLoader;

import java.util.List;

class AdvertLoadTask extends AsyncTask<String, String, List<AdvertItem>> {
    JsonLoader loader = null;
    final LogoA logo;

    AdvertLoadTask(LogoA logo) {
        this.logo = logo;
    }

    @Override
    protected List<AdvertItem> doInBackground(String... params) {
        return fetchAdverts(params);
    }

    @Override
    protected void onPostExecute(List<AdvertItem> adverts) {
        setAdverts(adverts);
    }

    protected List<AdvertItem> fetchAdverts(String... params) {
        return this.loader.getAdverts("http://data.finance.example/advert/app_advert_promote.html");
    }

    @Override
    protected void onPreExecute() {
        this.loader = new JsonLoader();
    }

    protected void setAdverts(List<AdvertItem> adverts) {
        // A null list is stored as is, and LogoA then passes on no advert.
        this.logo.adverts = adverts;
    }
}
