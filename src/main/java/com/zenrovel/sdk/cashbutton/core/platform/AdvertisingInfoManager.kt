/*
 * Reads the advertising id and limit-ad-tracking flag by binding to the Google Play services
 * advertising id service and calling its binder directly with raw parcels. requestAdvertisingInfo
 * binds an AdvertisingConnection and blocks until the service's binder arrives. It then wraps that
 * binder in AdvertisingInterface to run the two transactions, and unbinds once they finish or
 * fail.
 */
package com.zenrovel.sdk.cashbutton.core.platform

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.os.IInterface
import android.os.Looper
import android.os.Parcel
import android.os.RemoteException
import java.io.IOException
import java.util.concurrent.LinkedBlockingQueue

object AdvertisingInfoManager {

    private const val NAME = "AdvertisingInfoManager"

    fun requestAdvertisingInfo(context: Context): AdInfo {
        // Blocking on the main thread would deadlock, because getBinder waits for
        // onServiceConnected and the system delivers that callback on the main thread.
        check(Looper.myLooper() != Looper.getMainLooper()) { "Cannot be called from the main thread" }

        val pm = context.packageManager
        // Throws NameNotFoundException when the Play Store package is missing, so the call stops
        // before any binding.
        pm.getPackageInfo("com.android.vending", 0)

        val connection = AdvertisingConnection()
        val intent = Intent("com.google.android.gms.ads.identifier.service.START")
        intent.setPackage("com.google.android.gms")
        val applicationContext = context.applicationContext
        // When binding fails there is nothing to unbind, and the call ends with IOException.
        if (!applicationContext.bindService(intent, connection, Context.BIND_AUTO_CREATE)) {
            throw IOException("Google Play connection failed")
        }
        try {
            val adInterface = AdvertisingInterface(connection.getBinder())
            return AdInfo(adInterface.id, adInterface.isLimitAdTrackingEnabled(true))
        } finally {
            // Runs even when a transaction throws, so a successful bind is released on every path.
            context.applicationContext.unbindService(connection)
        }
    }

    private class AdvertisingConnection : ServiceConnection {
        private var retrieved = false
        /**
         * With a capacity of one, a second binder delivered before the first is taken would make
         * put block.
         */
        private var queue = LinkedBlockingQueue<IBinder>(1)

        override fun onServiceConnected(name: ComponentName, service: IBinder) {
            try {
                queue.put(service)
            } catch (ex: InterruptedException) {
                LogTracer.e(NAME) { "AdvertisingConnection -> onServiceConnected -> ${ex.message}" }
            }
        }

        override fun onServiceDisconnected(name: ComponentName?) {
        }

        // the binder can be taken only once per connection
        @Throws(InterruptedException::class)
        fun getBinder(): IBinder {
            if (retrieved) throw IllegalStateException()
            retrieved = true
            return queue.take()
        }
    }

    private class AdvertisingInterface(private val binder: IBinder) : IInterface {
        override fun asBinder(): IBinder {
            return binder
        }

        // transaction 1 of the advertising id service returns the id
        val id: String
            @Throws(RemoteException::class)
            get() {
                var id: String
                val data = Parcel.obtain()
                val reply = Parcel.obtain()
                try {
                    data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                    binder.transact(1, data, reply, 0)
                    // Rethrows any exception the service wrote into the reply, so it has to come
                    // before the result is read.
                    reply.readException()
                    // A null string from the service becomes an empty id rather than a null.
                    id = reply.readString() ?: ""
                } finally {
                    reply.recycle()
                    data.recycle()
                }
                return id
            }

        // transaction 2 of the advertising id service returns the limit-ad-tracking flag
        @Throws(RemoteException::class)
        fun isLimitAdTrackingEnabled(defaultHint: Boolean): Boolean {
            val data = Parcel.obtain()
            val reply = Parcel.obtain()
            try {
                data.writeInterfaceToken("com.google.android.gms.ads.identifier.internal.IAdvertisingIdService")
                // Sends the hint as 1 or 0; requestAdvertisingInfo passes true.
                data.writeInt(if (defaultHint) 1 else 0)
                binder.transact(2, data, reply, 0)
                reply.readException()
                // Any nonzero reply counts as enabled, e.g. 1 gives true and 0 gives false.
                return reply.readInt() != 0
            } finally {
                reply.recycle()
                data.recycle()
            }
        }
    }

    class AdInfo(val id: String, val isLimitAdTrackingEnabled: Boolean)
}
