// Stand-in for the UC game SDK, which is not to be had here: a receiver's methods marked @Subscribe
// get the SDK's events.
package cn.gundam.sdk.shell.even;

public abstract class SDKEventReceiver {
}
