package core;

/**
 * One payment order handed to PayImp.
 */
public class RequestEntity {
    private String channel;
    private String payInfo;
    private String tradeNo;
    private String outTradeNo;

    public String getChannel() {
        return channel;
    }

    public String getPayInfo() {
        return payInfo;
    }

    public String getTradeNo() {
        return tradeNo;
    }

    public String getOutTradeNo() {
        return outTradeNo;
    }

    public static class Builder {
        private final RequestEntity entity = new RequestEntity();

        public Builder channel(String channel) {
            entity.channel = channel;
            return this;
        }

        public Builder payInfo(String payInfo) {
            entity.payInfo = payInfo;
            return this;
        }

        public Builder tradeNo(String tradeNo) {
            entity.tradeNo = tradeNo;
            return this;
        }

        public Builder outTradeNo(String outTradeNo) {
            entity.outTradeNo = outTradeNo;
            return this;
        }

        /**
         * Returns the same instance every time, not a copy, so builder calls made after build
         * still change it. Unset fields stay null.
         */
        public RequestEntity build() {
            return entity;
        }
    }
}
