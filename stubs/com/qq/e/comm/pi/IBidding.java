/*
 * Stand-in for the GDT ad SDK's public jar (outside code): the bidding interface of its ads.
 */
package com.qq.e.comm.pi;

public interface IBidding {
}
