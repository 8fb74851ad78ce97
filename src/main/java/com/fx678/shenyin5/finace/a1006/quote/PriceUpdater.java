/*
 * Runs the feed on two threads that share one DatagramSocket: a sender that repeats the
 * subscription, and a receiver that parses each datagram and posts the quote to the handler. start
 * and stop are synchronized, and both threads read the volatile running flag, so stop ends them,
 * and closing the socket wakes a blocked receive. Results reach the handler's thread only through
 * messages; parsing happens on the receiver thread.
 */
package com.fx678.shenyin5.finace.a1006.quote;

import android.os.Handler;
import android.os.Message;

import com.fx678.shenyin5.finace.a0000.listener.OnUDPListener;
import com.fx678.shenyin5.finace.a0000.tools.PriceFormatter;
import com.fx678.shenyin5.finace.alert.data.PriceData;

import java.io.IOException;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.nio.charset.StandardCharsets;
import java.util.Locale;

/**
 * The live quote feed over UDP. start() subscribes to the feed server at feedHost:feedPort, and
 * keeps the subscription alive, with the datagram "SUB " + subscription every few seconds; the
 * subscription is a comma-separated list of exchange keys ("WH"), custom codes ("WH|EURUSD") or
 * bare codes. Each datagram back is one quote, space-separated:
 * "Q excode code last open high low lastclose volume time average buy sell". Each quote is posted
 * to the handler as 903 with a PriceData; a failed receive posts 908, a failed send 909.
 */
public class PriceUpdater {

    /** The feed server: one setting, pointed elsewhere (127.0.0.1 in tests) before start(). */
    public static String feedHost = "feed.quotes.example";
    public static int feedPort = 9600;

    static final long KEEP_ALIVE_MS = 5000;

    private final String subscription;
    private final PriceFormatter formatter;
    private final Handler handler;
    private volatile boolean running;
    private DatagramSocket socket;

    public PriceUpdater(String subscription, OnUDPListener listener, PriceFormatter formatter, Handler handler) {
        this.subscription = subscription;
        this.formatter = formatter;
        this.handler = handler;
    }

    public synchronized void start() {
        // A second start while running does nothing.
        if (running) {
            return;
        }
        try {
            socket = new DatagramSocket();
            // The receive wakes each second, so the loop rechecks running even when no quotes
            // arrive.
            socket.setSoTimeout(1000);
        } catch (IOException e) {
            // A failed socket creation is reported like a send failure, and running stays false.
            handler.sendEmptyMessage(909);
            return;
        }
        running = true;
        // The threads keep this local copy, since stop sets the field to null.
        final DatagramSocket s = socket;
        // feedHost and feedPort are read here, so changing them affects only later starts.
        final InetSocketAddress server = new InetSocketAddress(feedHost, feedPort);
        new Thread(new Runnable() {
            @Override
            public void run() {
                sendActive(s, server);
            }
        }, "quote-feed-send").start();
        new Thread(new Runnable() {
            @Override
            public void run() {
                receive(s);
            }
        }, "quote-feed-receive").start();
    }

    public synchronized void stop() {
        running = false;
        if (socket != null) {
            // Closing breaks a blocked receive with an IOException; running is already false by
            // then, so no 908 is posted.
            socket.close();
            socket = null;
        }
    }

    private void sendActive(DatagramSocket s, InetSocketAddress server) {
        byte[] sub = ("SUB " + subscription).getBytes(StandardCharsets.UTF_8);
        try {
            while (running) {
                s.send(new DatagramPacket(sub, sub.length, server));
                // The subscription is re-sent every 5 seconds for as long as running is true.
                Thread.sleep(KEEP_ALIVE_MS);
            }
        } catch (IOException | IllegalArgumentException e) {
            if (running) {
                handler.sendEmptyMessage(909);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
    }

    private void receive(DatagramSocket s) {
        // One buffer is reused: each datagram is copied into a String before the next receive, and
        // a datagram longer than 1024 bytes is cut to that length.
        byte[] buffer = new byte[1024];
        while (running) {
            DatagramPacket packet = new DatagramPacket(buffer, buffer.length);
            try {
                s.receive(packet);
            } catch (SocketTimeoutException e) {
                // A timeout only loops back to check running.
                continue;
            } catch (IOException e) {
                if (running) {
                    handler.sendEmptyMessage(908);
                }
                // Any other receive error ends the receiver.
                return;
            }
            PriceData quote = parse(new String(packet.getData(), 0, packet.getLength(), StandardCharsets.UTF_8));
            if (quote != null && running) {
                handler.sendMessage(Message.obtain(handler, 903, quote));
            }
        }
    }

    /** The quote in a datagram, or null if it is none. */
    PriceData parse(String text) {
        // Fields are split on single spaces, so every field must be separated by exactly one
        // space.
        String[] f = text.trim().split(" ");
        // Fields past the 13th are ignored.
        if (f.length < 13 || !"Q".equals(f[0])) {
            return null;
        }
        PriceData quote = new PriceData();
        quote.setPriceExcode(f[1]);
        quote.setPriceCode(f[2]);
        quote.setPriceLast(f[3]);
        quote.setPriceOpen(f[4]);
        quote.setPriceHigh(f[5]);
        quote.setPriceLow(f[6]);
        quote.setPriceLastClose(f[7]);
        quote.setPriceVolume(f[8]);
        quote.setPriceQuoteTime(f[9]);
        quote.setPriceAverage(f[10]);
        quote.setPriceBuy(f[11]);
        quote.setPriceSell(f[12]);
        float lastClose = formatter.parseFloat(f[7]);
        // Values that do not parse count as 0.
        float updown = formatter.parseFloat(f[3]) - lastClose;
        quote.setPriceUpdown(String.valueOf(updown));
        // A last price of 1.2345 against a last close of 1.2300 gives an up-down near 0.0045 and a
        // rate of "0.37". A zero last close gives "0" instead of dividing by it.
        quote.setPriceUpdownRate(lastClose == 0f ? "0" : String.format(Locale.US, "%.2f", updown / lastClose * 100f));
        return quote;
    }
}
