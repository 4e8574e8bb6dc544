package com.galtelio.network.cache.models;

import com.google.protobuf.ByteString;
import com.google.protobuf.CodedInputStream;
import com.google.protobuf.ExtensionRegistryLite;
import com.google.protobuf.GeneratedMessageLite;
import com.google.protobuf.Internal;
import com.google.protobuf.InvalidProtocolBufferException;
import com.google.protobuf.MessageLiteOrBuilder;
import com.google.protobuf.Parser;

import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

/**
 * Protobuf type {@code DiskCacheRepository}
 */
public final class DiskCacheRepository extends
        GeneratedMessageLite<DiskCacheRepository, DiskCacheRepository.Builder> implements
        MessageLiteOrBuilder {
    private DiskCacheRepository() {
        item_ = GeneratedMessageLite.emptyProtobufList();
    }

    public static final int ITEM_FIELD_NUMBER = 1;
    private Internal.ProtobufList<DiskCacheItem> item_;

    public List<DiskCacheItem> getItemList() {
        return item_;
    }

    public List<? extends DiskCacheItemOrBuilder>
    getItemOrBuilderList() {
        return item_;
    }

    public int getItemCount() {
        return item_.size();
    }

    public DiskCacheItem getItem(int index) {
        return item_.get(index);
    }

    public DiskCacheItemOrBuilder getItemOrBuilder(
            int index) {
        return item_.get(index);
    }

    private void ensureItemIsMutable() {
        Internal.ProtobufList<DiskCacheItem> tmp = item_;
        if (!tmp.isModifiable()) {
            item_ =
                    GeneratedMessageLite.mutableCopy(tmp);
        }
    }

    private void setItem(
            int index, DiskCacheItem value) {
        value.getClass();
        ensureItemIsMutable();
        item_.set(index, value);
    }

    private void addItem(DiskCacheItem value) {
        value.getClass();
        ensureItemIsMutable();
        item_.add(value);
    }

    private void addItem(
            int index, DiskCacheItem value) {
        value.getClass();
        ensureItemIsMutable();
        item_.add(index, value);
    }

    private void addAllItem(
            Iterable<? extends DiskCacheItem> values) {
        ensureItemIsMutable();
        com.google.protobuf.AbstractMessageLite.addAll(
                values, item_);
    }

    private void clearItem() {
        item_ = emptyProtobufList();
    }

    private void removeItem(int index) {
        ensureItemIsMutable();
        item_.remove(index);
    }

    public static DiskCacheRepository parseFrom(
            ByteBuffer data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiskCacheRepository parseFrom(
            ByteBuffer data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiskCacheRepository parseFrom(
            ByteString data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiskCacheRepository parseFrom(
            ByteString data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiskCacheRepository parseFrom(byte[] data)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data);
    }

    public static DiskCacheRepository parseFrom(
            byte[] data,
            ExtensionRegistryLite extensionRegistry)
            throws InvalidProtocolBufferException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, data, extensionRegistry);
    }

    public static DiskCacheRepository parseFrom(InputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DiskCacheRepository parseFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DiskCacheRepository parseDelimitedFrom(InputStream input)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input);
    }

    public static DiskCacheRepository parseDelimitedFrom(
            InputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return parseDelimitedFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static DiskCacheRepository parseFrom(
            CodedInputStream input)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input);
    }

    public static DiskCacheRepository parseFrom(
            CodedInputStream input,
            ExtensionRegistryLite extensionRegistry)
            throws IOException {
        return GeneratedMessageLite.parseFrom(DEFAULT_INSTANCE, input, extensionRegistry);
    }

    public static Builder newBuilder() {
        return DEFAULT_INSTANCE.createBuilder();
    }

    public static Builder newBuilder(DiskCacheRepository prototype) {
        return DEFAULT_INSTANCE.createBuilder(prototype);
    }

    /**
     * Protobuf type {@code DiskCacheRepository}
     */
    public static final class Builder extends
            GeneratedMessageLite.Builder<
                    DiskCacheRepository, Builder> implements
            MessageLiteOrBuilder {
        // Construct using DiskCacheRepository.newBuilder()
        private Builder() {
            super(DEFAULT_INSTANCE);
        }

        public Builder setItem(
                int index, DiskCacheItem value) {
            copyOnWrite();
            instance.setItem(index, value);
            return this;
        }

        public Builder addItem(DiskCacheItem value) {
            copyOnWrite();
            instance.addItem(value);
            return this;
        }

        public Builder removeItem(int index) {
            copyOnWrite();
            instance.removeItem(index);
            return this;
        }
    }

    @Override
    @SuppressWarnings({"unchecked", "fallthrough"})
    protected final Object dynamicMethod(
            MethodToInvoke method,
            Object arg0, Object arg1) {
        switch (method) {
            case NEW_MUTABLE_INSTANCE: {
                return new DiskCacheRepository();
            }
            case NEW_BUILDER: {
                return new Builder();
            }
            case BUILD_MESSAGE_INFO: {
                Object[] objects = new Object[]{
                        "item_",
                        DiskCacheItem.class,
                };
                String info =
                        "\u0000\u0001\u0000\u0000\u0001\u0001\u0001\u0000\u0001\u0000\u0001\u001b";
                return com.google.protobuf.GeneratedMessageLite.newMessageInfo(DEFAULT_INSTANCE, info,
                        objects);
            }
            case GET_DEFAULT_INSTANCE: {
                return DEFAULT_INSTANCE;
            }
            case GET_PARSER: {
                Parser<DiskCacheRepository> parser =
                        PARSER;
                if (parser == null) {
                    synchronized (DiskCacheRepository.class) {
                        parser = PARSER;
                        if (parser == null) {
                            parser =
                                    new DefaultInstanceBasedParser<DiskCacheRepository>(
                                            DEFAULT_INSTANCE);
                            PARSER = parser;
                        }
                    }
                }
                return parser;
            }
            case GET_MEMOIZED_IS_INITIALIZED: {
                return (byte) 1;
            }
            case SET_MEMOIZED_IS_INITIALIZED: {
                return null;
            }
        }
        throw new UnsupportedOperationException();
    }

    // @@protoc_insertion_point(class_scope:DiskCacheRepository)
    private static final DiskCacheRepository DEFAULT_INSTANCE;

    static {
        DiskCacheRepository defaultInstance = new DiskCacheRepository();
        DEFAULT_INSTANCE = defaultInstance;
        GeneratedMessageLite.registerDefaultInstance(
                DiskCacheRepository.class, defaultInstance);
    }

    public static DiskCacheRepository getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    private static volatile Parser<DiskCacheRepository> PARSER;

    public static Parser<DiskCacheRepository> parser() {
        return DEFAULT_INSTANCE.getParserForType();
    }
}
