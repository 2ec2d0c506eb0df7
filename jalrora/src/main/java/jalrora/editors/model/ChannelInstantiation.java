package jalrora.editors.model;

import metatransitionSimple.Channel;

/**
 * Pairs a channel with the name it is instantiated as. The name starts out as the channel's own
 * name.
 */
public class ChannelInstantiation {
	private Channel channel;
	private String instantiation;

	public ChannelInstantiation(Channel channel) {
		this.channel = channel;
		setInstantiation(channel.getName());
	}

	public void setInstantiation(String instantiation) {
		this.instantiation = instantiation;
	}

	public String getInstantiation() {
		return instantiation;
	}

	public Channel getChannel() {
		return channel;
	}
}
