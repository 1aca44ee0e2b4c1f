/*
 * Static helpers that reshape purchase and upgrade data before it is shown. They reorder or filter
 * payment-mode lists, prune null or empty pad and goods entries in place, build a one-item
 * price-difference goods list, and turn pad icon indexes into orderings. On the icon path,
 * buildIconOrder gathers each pad's icon index plus the default pad's index into one array and
 * passes it to computeIconRanks. The filter methods then reorder pads or upgrades by an int array,
 * and the lookups find positions in the result. No state is kept between calls, and several
 * methods change the list they are given instead of copying it.
 */
package com.brivitor.transaction.purchase.helper;

import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.brivitor.basic.bean.PayMode;
import com.brivitor.transaction.purchase.bean.processnew.BF2GoodsTypeResponseDto;
import com.brivitor.transaction.purchase.bean.processnew.GoodsResponseDto;
import com.brivitor.transaction.purchase.bean.processnew.PurchasePadBean;
import com.brivitor.transaction.purchase.bean.processnew.PurchaseUpgradeBean;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * @describe 购买/升降级 列表与数据处理工具
 */
public class PurchaseListUtils {
    /**
     * 将百度钱包支付优先放在第一位
     */
    public static List<PayMode> moveBaiduPayFirst(List<PayMode> payModeList, boolean isJapan) {
        // The input comes back untouched when it is null or empty, or when isJapan is false, so
        // callers get either their own list or a reordered copy.
        if (payModeList == null || payModeList.size() == 0 || !isJapan) {
            return payModeList;
        }
        int position = -1;
        // The loop does not break, so if several entries carry BAIDU_PAY the last one found is
        // moved.
        for (int i = 0; i < payModeList.size(); i++) {
            PayMode gear = payModeList.get(i);
            if ("BAIDU_PAY".equals(gear.getPayModeCode())) {
                position = i;
            }
        }
        if (position == -1) {
            return payModeList;
        } else {
            // The move happens on a copy, so the caller's list keeps its order. For example, [A,
            // BAIDU_PAY, C] gives a new list [BAIDU_PAY, A, C].
            List<PayMode> newList = new ArrayList<>(payModeList.size());
            newList.addAll(payModeList);
            newList.add(0, newList.remove(position));
            return newList;
        }
    }

    /**
     * 移除 RF_WALLET
     */
    public static List<PayMode> removeRfWallet(List<PayMode> payModeList) {
        if (payModeList == null || payModeList.size() == 0) {
            return payModeList;
        }
        // Entries are removed through the iterator on the caller's own list, so that list must
        // support Iterator.remove. The same instance is returned.
        Iterator<PayMode> iterator = payModeList.iterator();
        while (iterator.hasNext()) {
            PayMode payModeBean = iterator.next();
            if ("RF_WALLET".equals(payModeBean.getPayModeCode())) {
                iterator.remove();
            }
        }
        return payModeList;
    }

    /**
     * 移除空白设备数据
     *
     * @param padBeanList 需要移除的设备
     * @return true：移除后数据不为空
     */
    public static boolean removeEmptyPads(List<PurchasePadBean> padBeanList) {
        boolean result = false;
        // A non-empty list starts as true. Only an ArrayList is actually pruned, so any other list
        // type returns true with its contents unchanged.
        if (padBeanList != null && padBeanList.size() != 0) {
            result = true;
            if (padBeanList instanceof ArrayList) {
                Iterator<PurchasePadBean> iterator = padBeanList.iterator();
                while (iterator.hasNext()) {
                    PurchasePadBean purchasePadBean = iterator.next();
                    // A null pad is removed and skipped at once, so getGoodsResponseDtoList is
                    // never called on null.
                    if (purchasePadBean == null) {
                        iterator.remove();
                        continue;
                    }
                    List<GoodsResponseDto> dtoList = purchasePadBean.getGoodsResponseDtoList();
                    if (dtoList == null || dtoList.size() == 0) {
                        iterator.remove();
                    }
                }
                // The result is recomputed after pruning, so a list whose pads all lacked goods
                // returns false and is left empty.
                result = padBeanList.size() > 0;
            }
        }
        return result;
    }

    /**
     * 移除空的商品数据
     *
     * @param goodsResponseDtoList 需要移除的商品
     * @return true：移除后数据不为空
     */
    public static boolean removeNullGoods(List<GoodsResponseDto> goodsResponseDtoList) {
        boolean result = false;
        // This follows the same rules as removeEmptyPads: null or empty input gives false, and
        // only an ArrayList has its null entries removed before the size is checked again.
        if (goodsResponseDtoList != null && goodsResponseDtoList.size() != 0) {
            result = true;
            if (goodsResponseDtoList instanceof ArrayList) {
                Iterator<GoodsResponseDto> iterator = goodsResponseDtoList.iterator();
                while (iterator.hasNext()) {
                    GoodsResponseDto goodsResponseDto = iterator.next();
                    if (goodsResponseDto == null) {
                        iterator.remove();
                    }
                }
                result = goodsResponseDtoList.size() > 0;
            }
        }
        return result;
    }

    /**
     * 生成补差价 包装对象
     */
    public static List<GoodsResponseDto> createBetweenPriceGoods(PurchaseUpgradeBean upgradeBean) {
        if (upgradeBean == null) {
            return null;
        }
        // Builds a synthetic goods item with fixed id -100, the label "补差价", and the upgrade's
        // betweenPrice as both original and real price. It returns a mutable one-element list; a
        // null upgradeBean gives null.
        GoodsResponseDto goodsResponseDto = new GoodsResponseDto();
        goodsResponseDto.setId(-100);
        goodsResponseDto.setGoodsName("补差价");
        goodsResponseDto.setGoodsOrgPrice(upgradeBean.getBetweenPrice());
        goodsResponseDto.setGoodsRealPrice(upgradeBean.getBetweenPrice());
        goodsResponseDto.setInActivity(false);
        goodsResponseDto.setGoodsDailyPrice("");

        List<GoodsResponseDto> goodsResponseList = new ArrayList<>(1);
        goodsResponseList.add(goodsResponseDto);
        return goodsResponseList;
    }

    /**
     * 根据等级构建等级列表，默认等级放在最后
     */
    private static int[] buildIconOrder(List<PurchasePadBean> purchasePadBeans) {
        // The array is one slot longer than the list, and the extra last slot holds the icon index
        // of the pad flagged "1" as default. If no pad is flagged, that slot stays 0.
        int[] iconOrder = new int[purchasePadBeans.size() + 1];
        int i = 0;
        // With a single pad the array holds its icon index twice and skips ranking, so this case
        // returns raw icon indexes rather than the positions that computeIconRanks produces.
        if (purchasePadBeans.size() == 1) {
            iconOrder[0] = purchasePadBeans.get(0).getIconIndex();
            iconOrder[1] = iconOrder[0];
        } else {
            for (PurchasePadBean padBean : purchasePadBeans) {
                iconOrder[i] = padBean.getIconIndex();
                String defaultChoice = padBean.getIsDefaultChoice();
                //默认选择
                if ("1".equals(defaultChoice)) {
                    iconOrder[purchasePadBeans.size()] = padBean.getIconIndex();
                }
                i++;
            }
            return computeIconRanks(iconOrder);
        }
        return iconOrder;
    }

    /**
     * 按照等级 对 列表进行排序
     */
    public static List<PurchasePadBean> filterPadsByIconOrder(List<PurchasePadBean> padBeanList, int[] iconOrder) {
        // For each value in iconOrder, the first pad with that icon index that is not yet in the
        // output is appended. The output follows iconOrder, pads whose icon index is not in
        // iconOrder are dropped, and a repeated value picks the next pad with the same icon.
        List<PurchasePadBean> padBeansFiltered = new ArrayList<>(padBeanList.size());
        for (int order : iconOrder) {
            for (PurchasePadBean purchasePadBean : padBeanList) {
                if (purchasePadBean.getIconIndex() == order && !padBeansFiltered.contains(purchasePadBean)) {
                    padBeansFiltered.add(purchasePadBean);
                    break;
                }
            }
        }
        return padBeansFiltered;
    }

    /**
     * 按照等级 对 升降级 列表进行排序
     */
    public static List<PurchaseUpgradeBean> filterUpgradesByIconOrder(List<PurchaseUpgradeBean> upgradeBeanList, int[] iconOrder) {
        // This uses the same matching as filterPadsByIconOrder, applied to upgrade beans.
        List<PurchaseUpgradeBean> upgradesFiltered = new ArrayList<>(upgradeBeanList.size());
        for (int order : iconOrder) {
            for (PurchaseUpgradeBean purchasePadBean : upgradeBeanList) {
                if (purchasePadBean.getIconIndex() == order && !upgradesFiltered.contains(purchasePadBean)) {
                    upgradesFiltered.add(purchasePadBean);
                    break;
                }
            }
        }
        return upgradesFiltered;
    }

    /**
     * Copies at most the first three pads, in order, into a new list. Shorter lists are copied
     * whole.
     */
    public static List<PurchasePadBean> firstThreePads(List<PurchasePadBean> filteredPurchasePadBeanList) {
        List<PurchasePadBean> initialPadList = new ArrayList<>(filteredPurchasePadBeanList.size());
        for (int i = 0; i < filteredPurchasePadBeanList.size(); i++) {
            if (i < 3) {
                initialPadList.add(filteredPurchasePadBeanList.get(i));
            }
        }
        return initialPadList;
    }

    /**
     * 查找默认选择的Index
     */
    public static int findDefaultChoiceIndex(List<PurchasePadBean> purchasePadBean) {
        // Returns the position of the first pad whose default flag is "1". It falls back to 0 when
        // none is flagged or the list is empty.
        for (int i = 0; i < purchasePadBean.size(); i++) {
            if ("1".equals(purchasePadBean.get(i).getIsDefaultChoice())) {
                return i;
            }

        }
        return 0;
    }

    /**
     * 查找等级匹配的数据Index
     */
    public static int indexOfIconIndex(List<PurchasePadBean> purchasePadBeans, int iconIndex, int ifNoMatchIndex) {
        // The first pad whose icon index equals iconIndex wins, and ifNoMatchIndex is returned
        // when nothing matches.
        int index = ifNoMatchIndex;
        for (int i = 0; i < purchasePadBeans.size(); i++) {
            if (iconIndex == purchasePadBeans.get(i).getIconIndex()) {
                index = i;
                break;
            }
        }
        return index;
    }

    /**
     * 从列表生成等级按照倍率大小 从低到高
     */
    public static int[] remapIconOrder(List<PurchasePadBean> purchasePadBeanList, int[] iconLevelIndex, int[] incomeRate) {
        // A null list or null incomeRate gives an empty array. A null iconLevelIndex is not
        // checked, and it must cover every matched position of incomeRate.
        if (purchasePadBeanList == null || incomeRate == null) {
            return new int[]{};
        }
        int[] iconOrder = new int[purchasePadBeanList.size()];
        for (int i = 0; i < purchasePadBeanList.size(); i++) {
            // Every j is scanned, so the last matching incomeRate entry decides the value, and a
            // pad with no match keeps 0. For example, incomeRate {3,5,6}, iconLevelIndex
            // {10,20,30} and pad icons {6,3} give {30,10}.
            for (int j = 0; j < incomeRate.length; j++) {
                if (purchasePadBeanList.get(i).getIconIndex() == incomeRate[j]) {
                    iconOrder[i] = iconLevelIndex[j];
                }
            }
        }
        return iconOrder;
    }

    /**
     * 获取列表 等级图片
     */
    public static String[] collectTypeIconUrls(List<PurchasePadBean> purchasePadBeanList) {
        if (purchasePadBeanList == null) {
            return null;
        }
        // The returned array is parallel to the list, so images[i] is the type icon URL of pad i.
        String[] images = new String[purchasePadBeanList.size()];
        for (int i = 0; i < purchasePadBeanList.size(); i++) {
            images[i] = purchasePadBeanList.get(i).getTypeIconUrl();
        }
        return images;
    }

    /**
     * 获取列表 等级图片
     */
    public static String[] collectUpgradeTypeIconUrls(List<PurchaseUpgradeBean> upgradeBeanList) {
        if (upgradeBeanList == null) {
            return null;
        }
        String[] images = new String[upgradeBeanList.size()];
        for (int i = 0; i < upgradeBeanList.size(); i++) {
            BF2GoodsTypeResponseDto goodsType = upgradeBeanList.get(i).getGoodsType();
            // An upgrade without a goods type leaves a null at its position, which keeps the array
            // aligned with the list.
            if (goodsType != null) {
                images[i] = goodsType.getTypeIconUrl();
            }
        }
        return images;
    }

    /**
     * 根据升降级 默认选择的类型选择参数
     */
    public static int pickIconByLevel(int[] iconOrder, int upgradeType) {
        int defaultGoodsId;
        // upgradeType 0, 4, 6 and 2 read positions 0, 1, 2 and 3 of iconOrder, and any other type
        // reads position 0. The array must therefore have at least four entries when type 2 is
        // passed.
        if (upgradeType == 0) {
            defaultGoodsId = iconOrder[0];
        } else if (upgradeType == 4) {
            defaultGoodsId = iconOrder[1];
        } else if (upgradeType == 6) {
            defaultGoodsId = iconOrder[2];
        } else if (upgradeType == 2) {
            defaultGoodsId = iconOrder[3];
        } else {
            defaultGoodsId = iconOrder[0];
        }
        return defaultGoodsId;
    }

    /**
     * Returns the first position holding the given value, or -1 if it is absent.
     */
    private static int indexOfValue(int[] values, int index) {
        for (int i = 0; i < values.length; i++) {
            if (values[i] == index) {
                return i;
            }
        }
        return -1;
    }

    public static int indexOfString(String[] images, String targetType) {
        // A null target gives -1 straight away. Null entries in images never match, because equals
        // is called on the target.
        if (targetType == null) {
            return -1;
        }
        for (int i = 0; i < images.length; i++) {
            if (targetType.equals(images[i])) {
                return i;
            }
        }
        return -1;
    }

    /**
     * 按倍率升序排序，返回排序后各项在原数组中的下标，最后一位为默认项排序后的位置
     */
    private static int[] computeIconRanks(int[] incomeRate) {
        int[] iconLevelIndex;
        int[] incomeRateCopy;
        iconLevelIndex = new int[incomeRate.length];
        // Sorting works on a copy so the original array stays available for looking up where each
        // sorted value came from.
        incomeRateCopy = Arrays.copyOf(incomeRate, incomeRate.length);
        // Each pass leaves the largest of positions 0..i at position i, so slots 0..length-2 end
        // up ascending. The last slot, which holds the default value, is left out of the sort.
        for (int i = incomeRateCopy.length - 2; i > 0; i--) {
            for (int j = 0; j < i; j++) {
                if (incomeRateCopy[j] > incomeRateCopy[i]) {
                    int temp = incomeRateCopy[j];
                    incomeRateCopy[j] = incomeRateCopy[i];
                    incomeRateCopy[i] = temp;
                }
            }
        }
        // Each sorted value is replaced by the first original index holding it, and when it equals
        // the default value the last slot becomes its sorted position. For example, {5,3,6,3}
        // sorts to {3,5,6,3} and then becomes {1,0,2,0}.
        for (int i = 0; i < iconLevelIndex.length - 1; i++) {
            for (int j = 0; j < iconLevelIndex.length - 1; j++) {
                if (incomeRateCopy[i] == incomeRate[j]) {
                    if (incomeRateCopy[i] == incomeRateCopy[iconLevelIndex.length - 1]) {
                        incomeRateCopy[iconLevelIndex.length - 1] = i;
                    }
                    incomeRateCopy[i] = j;
                    break;
                }
            }
        }
        iconLevelIndex = incomeRateCopy;
        return iconLevelIndex;
    }

    /**
     * 查找 支付方式
     */
    public static PayMode findPayMode(List<PayMode> payModeListSource, String channelCode) {
        // Returns null for a null or empty list or an empty channel code, and otherwise the first
        // mode whose code equals channelCode.
        if (payModeListSource == null || payModeListSource.size() == 0 || TextUtils.isEmpty(channelCode)) {
            return null;
        }
        for (PayMode item : payModeListSource) {
            if (channelCode.equals(item.getPayModeCode())) {
                return item;
            }
        }
        return null;
    }

    public static PayMode findPayModeOrFirst(List<PayMode> payModeList, @NonNull String channelCode) {
        // When no mode matches, the first entry of a non-empty list is returned instead. Null
        // comes back only for a null or empty list.
        PayMode goldPayMode = findPayMode(payModeList, channelCode);
        if (goldPayMode == null && payModeList != null && payModeList.size() > 0) {
            goldPayMode = payModeList.get(0);
        }
        return goldPayMode;
    }
}
