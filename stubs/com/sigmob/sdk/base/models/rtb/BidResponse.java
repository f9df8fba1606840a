// Stand-in for the Sigmob SDK's protobuf bid reply that it sends back with a bid result: no fields are read.
package com.sigmob.sdk.base.models.rtb;

public class BidResponse {
}
