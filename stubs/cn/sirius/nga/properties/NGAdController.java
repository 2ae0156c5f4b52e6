// Stand-in for the NGA ad SDK, which is not to be had here: a loaded ad.
package cn.sirius.nga.properties;

public abstract class NGAdController {
}
