package com.evleno.wallcore;

import a3.e_2;

import a4.b_2;

import android.app.Application;
import android.content.Context;
import android.os.RemoteException;

import b5.h2_2;
import b5.i2_2;
import b5.k2_2;
import b5.l2_2;
import b5.m_2;

import b8.d_2;

import c4.a_2;

import c6.cz;
import c6.f70;
import c6.fr;
import c6.x60;
import c6.xp;

import com.facebook.drawee.view.SimpleDraweeView;
import com.facebook.imagepipeline.nativecode.NativeCodeInitializer;

import i6.e5_2;

import app.wallpaper.StartupListener;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.Objects;

import p3.o;

import r3.h;
import r3.k_2;

/**
 * Initializes the image pipeline and ad settings once per process, before any activity runs.
 */
public final class MyApplication extends Application {

    public static final int INIT_STATE;

    static {
        INIT_STATE = 0;
    }

    @Override
    public final void onCreate() {
        super.onCreate();
        d_2.f(this);
        b_2.b();
        // A repeat initialization only logs a warning; the flag is set on the first call.
        if (a3.b_2.t) {
            c0.d_2.n(a3.b_2.class, "Fresco has already been initialized! `Fresco.initialize(...)` should only be called 1 single time to avoid memory leaks!");
        } else {
            a3.b_2.t = true;
        }

        e5_2.y = true;

        boolean done;
        synchronized (a_2.class) {
            // Native setup runs only while a_2.s is still unset, checked under the a_2 class lock.
            done = a_2.s != null;
        }
        if(!done) {
            o delegate = null;
            b_2.b();
            try {
                try {
                    Class<?> clazz = NativeCodeInitializer.class;
                    // Reflection calls NativeCodeInitializer.init(Context); any failure of that
                    // call leaves delegate set.
                    Method method = clazz.getMethod("init", Context.class);
                    method.invoke(null, this);
                } catch (IllegalAccessException e) {
                    delegate = new o();
                } catch (InvocationTargetException e) {
                    delegate = new o();
                } catch (NoSuchMethodException e) {
                    delegate = new o();
                }
                // Only falls back to the default loader when the native initializer could not be invoked.
                if (delegate != null) {
                    a_2.b(delegate);
                }
            } finally {
                b_2.b();
            }
        }
        Context applicationContext = getApplicationContext();
        synchronized (k_2.class) {
            b_2.b();
            h.b_2 builder = new h.b_2(applicationContext);
            k_2.j(new h(builder));
            b_2.b();
        }

        b_2.b();
        // The same e_2 instance goes to both static fields.
        SimpleDraweeView.z = a3.b_2.s = new e_2(applicationContext);
        b_2.b();
        b_2.b();
        StartupListener callback = StartupListener.INSTANCE;

        // If setup is already running, the callback is only queued; if setup has finished, a() is
        // called. Both paths return from onCreate at once.
        final l2_2 settingManager = l2_2.b();
        synchronized (settingManager.a){
            if(settingManager.c) {
                settingManager.b.add(callback);
                return;
            }
            else if (settingManager.d) {
                settingManager.a();
                return;
            }
            else
            {
                // The first caller marks setup as running and performs it below.
                settingManager.c = true;
                settingManager.b.add(callback);
            }
        }
        synchronized (settingManager.e){
            try {
                settingManager.e(this);

                settingManager.f.m3(new k2_2(settingManager));
                settingManager.f.v0(new cz());

                Objects.requireNonNull(settingManager.g);
                Objects.requireNonNull(settingManager.g);

            } catch (RemoteException e) {
                f70.h("MobileAdsSettingManager initialization failed", e);
            }
            xp.c(this);
            // Background threads are used only when both the fr flag and xp.U7 are on; otherwise
            // setup runs on the calling thread.
            if ((Boolean)fr.a.e() && (Boolean)m_2.d.c.a(xp.U7)) {
                f70.b("Initializing on bg thread");
                x60.a.execute(new h2_2(settingManager, this));
            } else if ((Boolean)fr.b.e() && (Boolean)m_2.d.c.a(xp.U7)) {
                x60.b.execute(new i2_2(settingManager, this));
            } else {
                f70.b("Initializing on calling thread");
                settingManager.d(this);
            }
        }
}
}
