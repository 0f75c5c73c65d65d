/*
 * Logs each given id at info level, prefixed by LOG_PREFIX and framed by two separator lines.
 */
package example;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class OrderService {
	private static final Logger LOG = LoggerFactory.getLogger(OrderService.class);
	/**
	 * Fills the first {} placeholder of each message.
	 */
	private static final String LOG_PREFIX = "[orders]";

	public void save(List<String> ids, String password) {
		LOG.info("==========");
		for (String id : ids) {
			LOG.info("{} saving {}", LOG_PREFIX, id);
		}
		LOG.debug("{} login with {}", LOG_PREFIX, password);
		LOG.info("==========");
	}
}
