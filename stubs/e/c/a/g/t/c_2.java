package e.c.a.g.t;

import org.jupnp.model.meta.Device;

/** Replacement for the DLNA control library's device type: wraps a jUPnP device, equal as it is. */
public class c_2<DI, D, S> {
    public final Device<?, ?, ?> device;

    public c_2(Device<?, ?, ?> device) {
        this.device = device;
    }

    public Name m() {
        return () -> device.getDetails().getFriendlyName();
    }

    public String o() {
        return device.getDisplayString();
    }

    public Id r() {
        return () -> () -> device.getIdentity().getUdn().getIdentifierString();
    }

    public T v() {
        return () -> device.getType().getType();
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof c_2 && device.equals(((c_2<?, ?, ?>) other).device);
    }

    @Override
    public int hashCode() {
        return device.hashCode();
    }

    public interface Name {
        String d();
    }

    public interface Id {
        Udn b();
    }

    public interface Udn {
        String a();
    }

    public interface T {
        String b();
    }
}
