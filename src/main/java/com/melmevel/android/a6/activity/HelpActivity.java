/*
 * Shows bundled HTML help in a WebView. It picks the German or English page set from the language
 * reported by the EinstellungenService, and lets buttons step the text zoom up or down in steps of
 * 10 percent.
 */
package com.melmevel.android.a6.activity;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebResourceRequest;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.melmevel.android.a6.ORTIMa6App;
import com.melmevel.android.a6.R;

import java.util.Locale;

public class HelpActivity extends MelmevelActivity {

    @BindView(R.id.webview) WebView webView;
    int fontSize = 10;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.webview);

        webView = findViewById(R.id.webview);

       final WebSettings webSettings = webView.getSettings();
        webSettings.setJavaScriptEnabled(true);

         // Setting a client keeps link navigation inside this WebView; returning the superclass
         // result lets the WebView load the link itself.
         WebViewClient myWebClient = new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
                return super.shouldOverrideUrlLoading(view, request);
            }
        };

        webView.setWebViewClient(myWebClient);

        // Only a value equal to Locale.GERMAN selects the German pages; every other value falls
        // back to English.
        if(ORTIMa6App.getApp().getEinstellungenService().getLanguage().equals(Locale.GERMAN)) {
            webView.loadUrl("file:///android_asset/HTML-de/index.html");
        } else {
            webView.loadUrl("file:///android_asset/HTML-en/index.html");
        }
    }

    public void increaseSize(View view) {
        WebSettings settings = webView.getSettings();
        // Starting from the default zoom of 100, steps of 10 stop at 240.
        if (settings.getTextZoom() < 240){
            settings.setTextZoom(settings.getTextZoom() + 10);
        }
    }

    public void decreaseSize(View view) {
        WebSettings settings = webView.getSettings();
        // Starting from 100, steps of 10 stop at 40.
        if (settings.getTextZoom() > 40){
            settings.setTextZoom(settings.getTextZoom() - 10);
        }
    }
}
