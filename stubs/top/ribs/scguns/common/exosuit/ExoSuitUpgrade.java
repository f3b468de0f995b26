package top.ribs.scguns.common.exosuit;

/** Stand-in for scguns' ExoSuitUpgrade: an upgrade definition's type and effects. */
public final class ExoSuitUpgrade {
    private String type;
    private Effects effects = new Effects();

    public String getType() { return type; }

    public Effects getEffects() { return effects; }

    public static final class Effects {
        private float armorBonus, armorToughness, knockbackResistance, speedModifier;

        public float getArmorBonus() { return armorBonus; }

        public float getArmorToughness() { return armorToughness; }

        public float getKnockbackResistance() { return knockbackResistance; }

        public float getSpeedModifier() { return speedModifier; }
    }
}
