/*
 * Adapts a zzef object to the zzhy interface. Each interface method is forwarded to one zzef
 * method with the same arguments, and its result is returned unchanged. The class holds no state
 * beyond the single final reference set in the constructor, so behaviour and error handling come
 * from the wrapped object.
 */
package app.util;

import android.os.Bundle;

import com.google.android.gms.internal.measurement.zzef;
import com.google.android.gms.measurement.internal.zzgr;
import com.google.android.gms.measurement.internal.zzgs;
import com.google.android.gms.measurement.internal.zzhy;

import java.util.List;
import java.util.Map;

public final class MeasurementDelegate implements zzhy {

    /**
     * Set once in the constructor; every method below calls this object.
     */
    final zzef delegate;

    @Override
    public final int zza(String s) {
        return delegate.zza(s);
    }

    @Override
    public final long zzb() {
        return delegate.zzb();
    }

    /**
     * Interface and delegate method names do not line up; here zzg forwards to zzi. Check any
     * change to a mapping against the zzef method signatures.
     */
    @Override
    public final Object zzg(int typeOf) {
        return delegate.zzi(typeOf);
    }

    @Override
    public final String zzh() {
        return delegate.zzm();
    }

    @Override
    public final String zzi() {
        return delegate.zzn();
    }

    @Override
    public final String zzj() {
        return delegate.zzo();
    }

    @Override
    public final String zzk() {
        return delegate.zzp();
    }

    @Override
    public final List zzm(String str, String str2) {
        return delegate.zzq(str, str2);
    }

    @Override
    public final Map zzo(String str, String str2, boolean z) {
        return delegate.zzr(str, str2, z);
    }

    @Override
    public final void zzp(String s) {
        delegate.zzv(s);
    }

    @Override
    public final void zzq(String str, String str2, Bundle bundle) {
        delegate.zzw(str, str2, bundle);
    }

    @Override
    public final void zzr(String s) {
        delegate.zzx(s);
    }


    @Override
    public final void zzs(String str, String str2, Bundle bundle) {
        delegate.zzz(str, str2, bundle);
    }


    @Override
    public final void zzt(String str, String str2, Bundle bundle, long j) {
        delegate.zzA(str, str2, bundle, j);
    }

    /**
     * zzu and zzx take the same zzgs argument type but go to different delegate methods, zzC and
     * zzP, so swapping them would still compile.
     */
    @Override
    public final void zzu(zzgs listener) {
        delegate.zzC(listener);
    }

    @Override
    public final void zzv(Bundle bundle) {
        delegate.zzE(bundle);
    }

    @Override
    public final void zzw(zzgr handler) {
        delegate.zzK(handler);
    }

    @Override
    public final void zzx(zzgs listener) {
        delegate.zzP(listener);
    }

    /**
     * Stores the reference as given; a null would show up only as a NullPointerException on the
     * first forwarded call.
     */
    public MeasurementDelegate(zzef  measurementDelegateParam){
        this.delegate = measurementDelegateParam;
    }




}
