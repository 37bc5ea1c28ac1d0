/*
 * h starts the jUPnP service once, and every call that reaches the registry or control point needs
 * it first. r registers a listener and replays devices already known; i keeps the chosen device,
 * which p, o, t and u command, and sends it the URI. Each action goes through call, whose outcome,
 * a lookup failure included, reaches its callback as a result or a message.
 */
package com.android.cast.dlna.dmc;

import android.content.Context;
import android.os.*;

import com.android.cast.dlna.CastMedia;

import org.jupnp.*;
import org.jupnp.controlpoint.ActionCallback;
import org.jupnp.model.*;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.message.header.*;
import org.jupnp.model.meta.*;
import org.jupnp.model.types.*;
import org.jupnp.registry.*;
import org.jupnp.transport.spi.*;

import java.util.*;
import java.util.function.BiConsumer;


/**
 * Replacement for the DLNA control library's controller, handing the UPnP work to jUPnP. Its network router
 * stays disabled, so it drives devices in this process only (the stand-in TV): no packet leaves this machine.
 * Every listener call is posted to the main thread.
 */
public class h {
    private static final h INSTANCE = new h();
    private final Map<j, DefaultRegistryListener> deviceListeners = new HashMap<>();
    private UpnpService upnpService;
    private Device<?, ?, ?> currentDevice;
    private com.android.cast.dlna.dmc.l.h castListener;

    public static h l() {
        return INSTANCE;
    }

    public synchronized void h(Context context) {
        if (upnpService == null) {
            upnpService = new UpnpServiceImpl(new DefaultUpnpServiceConfiguration(false) {
                @Override
                public NetworkAddressFactory createNetworkAddressFactory() {
                    throw new NoNetworkException("Devices are driven in this process only");
                }
            });
            upnpService.startup();
        }
    }

    public Registry getRegistry() {
        return upnpService.getRegistry();
    }

    /** The device screen's unbind: the service stays for the cast screens. */
    public void v(Context context) {
    }

    public synchronized void r(j listener) {
        DefaultRegistryListener registryListener = new DefaultRegistryListener() {
            @Override
            public void deviceAdded(Registry registry, Device device) {
                post(() -> listener.onDeviceAdded(device));
            }

            @Override
            public void deviceRemoved(Registry registry, Device device) {
                post(() -> listener.onDeviceRemoved(device));
            }
        };
        deviceListeners.put(listener, registryListener);
        getRegistry().addListener(registryListener);
        getRegistry().getDevices().forEach(device -> registryListener.deviceAdded(getRegistry(), device));
    }

    public synchronized void w(j listener) {
        getRegistry().removeListener(deviceListeners.remove(listener));
    }

    public void s(String type, int seconds) {
        upnpService.getControlPoint().search(type == null ? new STAllHeader() : new UDADeviceTypeHeader(new UDADeviceType(type)), seconds);
    }

    /** The cast URIs are absolute: nothing of the media server is needed. */
    public void g(Object mediaServer) {
    }

    public void q(com.android.cast.dlna.dmc.l.h listener) {
        castListener = listener;
    }

    public void i(Device<?, ?, ?> device, CastMedia cast) {
        currentDevice = device;
        call(currentDevice, "AVTransport", "SetAVTransportURI", (result, error) -> {
            if (error == null) {
                castListener.onSuccess(cast.getUri());
            } else {
                castListener.onFailed(error);
            }
        }, "CurrentURI", cast.getUri(), "CurrentURIMetaData", "");
    }

    public void p() {
        call(currentDevice, "AVTransport", "Play", null, "Speed", "1");
    }

    public void o() {
        call(currentDevice, "AVTransport", "Pause", null);
    }

    public void t(long millis) {
        call(currentDevice, "AVTransport", "Seek", null, "Unit", "REL_TIME", "Target", ModelUtil.toTimeString(millis / 1000));
    }

    public void u(int volume) {
        call(currentDevice, "RenderingControl", "SetVolume", null, "Channel", "Master", "DesiredVolume", "" + volume);
    }

    public void m(Device<?, ?, ?> device, com.android.cast.dlna.dmc.l.i<Integer> listener) {
        call(device, "RenderingControl", "GetVolume", (result, error) -> listener.a(
                error == null ? Integer.valueOf(result.getOutput("CurrentVolume").toString()) : null, error), "Channel", "Master");
    }

    private void call(Device<?, ?, ?> device, String service, String action, BiConsumer<ActionInvocation, String> done, String... inputs) {
        BiConsumer<ActionInvocation, String> report = (result, error) -> {
            if (done != null) {
                post(() -> done.accept(result, error));
            }
        };
        try {
            ActionInvocation invocation = new ActionInvocation(device.findService(new UDAServiceType(service)).getAction(action));
            invocation.setInput("InstanceID", "0");
            // Inputs follow InstanceID 0 as name, value pairs; an odd count throws and is reported
            // as a failure.
            for (int n = 0; n < inputs.length; n += 2) {
                invocation.setInput(inputs[n], inputs[n + 1]);
            }
            upnpService.getControlPoint().execute(new ActionCallback(invocation) {
                @Override
                public void success(ActionInvocation result) {
                    report.accept(result, null);
                }

                @Override
                public void failure(ActionInvocation result, UpnpResponse response, String message) {
                    report.accept(null, message);
                }
            });
        } catch (RuntimeException e) {
            report.accept(null, action + " failed: " + e);
        }
    }

    private void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }
}
